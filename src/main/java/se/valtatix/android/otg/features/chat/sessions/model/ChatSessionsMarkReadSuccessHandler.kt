package se.valtatix.android.otg.features.chat.sessions.model

internal object ChatSessionsMarkReadSuccessHandler : (Unit) -> Unit {
    /**
     * Success callback that ignores its Unit result and does nothing.
     */
    override fun invoke(result: Unit) = Unit

}
