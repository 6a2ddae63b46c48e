package se.valtatix.android.otg.module.profile

import java.util.Date
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.entity.EntityKey

/** The profile settings screen: its view shows the active profile, its presenter changes it. */
interface ProfileSettingsInterface {
    interface View {
        fun setActiveElement(profileDTO: ProfileDTO?)
    }

    interface Presenter {
        fun updateProfile(entityKey: EntityKey<*>, profile: ProfileDTO, activeUntil: Date?)
        fun subscribe()
    }
}
