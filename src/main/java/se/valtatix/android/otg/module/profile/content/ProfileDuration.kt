package se.valtatix.android.otg.module.profile.content

import java.util.Date

/**
 * A profile's default duration as DateFormatHelper.parseDefaultDuration reads it: what kind it is
 * and when it ends.
 */
class ProfileDuration(val type: Type, val durationEnd: Date) {
    enum class Type {
        INDEFINITE, RELATIVE, FIXED
    }
}
