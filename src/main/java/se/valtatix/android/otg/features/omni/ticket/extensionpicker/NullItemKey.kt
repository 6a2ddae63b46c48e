package se.valtatix.android.otg.features.omni.ticket.extensionpicker

// Default content type for list items: none.
private object NullItemKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item shares one content type.
     */
    override fun invoke(
        o: Any?,
    ): Nothing? =
        null
}
