/*
 * Defines the three ticket-list filters, each giving its localized label through title();
 * OmniTicketListData.filter decides which tickets each one lets through.
 */
package se.valtatix.android.otg.features.omni.main

import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.ktextensions.getLocalized

enum class OmniMainFilter {
    mine,
    unassigned,
    all;

    fun title(): String {
        return when (this) {
            mine -> getLocalized(R.string.omni_filter_mine)
            unassigned -> getLocalized(R.string.omni_filter_unassigned)
            all -> getLocalized(R.string.omni_filter_all)
        }
    }
}
