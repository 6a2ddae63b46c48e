package se.valtatix.android.otg.module.profile.content

import java.util.Date

/** A profile's default duration: none (indefinite), a time from now (relative) or a set time (fixed), ending at durationEnd. */
class ProfileDuration(val type: Type, val durationEnd: Date) {
    enum class Type { INDEFINITE, RELATIVE, FIXED }
}
