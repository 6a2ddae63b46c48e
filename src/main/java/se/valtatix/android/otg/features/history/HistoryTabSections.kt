/*
 * Lists the three history tabs and gives each a localized title from string resources.
 */
package se.valtatix.android.otg.features.history

import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.ktextensions.getLocalized

enum class HistoryTabSections {
    All,
    Missed,
    Voicemail;

    /**
     * The when is exhaustive, so a new section will not compile without a title here.
     */
    fun title() = when(this) {
        All -> getLocalized(R.string.all)
        Missed -> getLocalized(R.string.missed)
        Voicemail-> getLocalized(R.string.voicemail)
    }
}
