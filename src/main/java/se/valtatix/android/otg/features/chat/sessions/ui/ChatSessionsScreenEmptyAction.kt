/*
 * A callback that does nothing, for places that require a no-argument action.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

internal object ChatSessionsScreenEmptyAction : () -> Unit {
    override fun invoke() {}
}
