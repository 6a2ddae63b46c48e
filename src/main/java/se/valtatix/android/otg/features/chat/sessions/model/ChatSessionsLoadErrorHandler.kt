package se.valtatix.android.otg.features.chat.sessions.model

internal object ChatSessionsLoadErrorHandler : (Throwable) -> Unit {
    /**
     * Only prints the stack trace and leaves all state untouched.
     */
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
