package se.valtatix.android.otg.features.history

/** What an empty history tab shows: its description and icon. */
data class EmptyStateData(val description: String, val icon: Int)
