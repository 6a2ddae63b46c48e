package se.valtatix.android.otg.features.chat.sessions.model

internal object ChatSessionsExtensionsErrorHandler : (Throwable) -> Unit {
    /**
     * Prints the throwable's stack trace and changes no state.
     */
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
