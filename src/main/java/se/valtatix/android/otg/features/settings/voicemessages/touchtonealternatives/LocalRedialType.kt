/*
 * Lists the voicemail redial choices, each tied to the string resource for its label, with UNKNOWN
 * as the fallback.
 */
package se.valtatix.android.otg.features.settings.voicemessages.touchtonealternatives

import se.valtatix.android.otg.R

enum class LocalRedialType(
    val stringResourceId: Int,
) {
    LANDLINE(R.string.redial_landline_value),
    MOBILE_AND_LANDLINE(R.string.redial_mobile_and_landline_value),
    EVERYWHERE(R.string.redial_everywhere_value),
    NONE(R.string.redial_none_value),
    UNKNOWN(R.string.unknown);

    companion object {
        /**
         * Matches on the enum name, ignoring case. For example, "landline" gives LANDLINE, and any
         * unmatched string gives UNKNOWN.
         */
        fun fromString(str: String) =
            enumValues<LocalRedialType>()
                .firstOrNull { it.toString().equals(str, true) } ?: UNKNOWN
    }
}
