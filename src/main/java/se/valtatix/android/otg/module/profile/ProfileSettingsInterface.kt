package se.valtatix.android.otg.module.profile

import java.util.Date
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.entity.EntityKey

interface ProfileSettingsInterface {
    interface Presenter {
        /**
         * Activates profile for the extension, queue, refer or channel with entityKey, until
         * activeUntil (null: with no end).
         */
        fun updateProfile(entityKey: EntityKey<*>, profile: ProfileDTO, activeUntil: Date?)

        fun subscribe()
    }

    interface View {
        fun setActiveElement(profileDTO: ProfileDTO?)
    }
}
