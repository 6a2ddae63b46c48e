package se.valtatix.android.otg.navigation

object Params {
    /**
     * Argument name for an entity key; senders and readers share this constant.
     */
    const val keyParam = "entityKey"
}
