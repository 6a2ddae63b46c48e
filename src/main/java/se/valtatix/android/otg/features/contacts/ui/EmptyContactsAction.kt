package se.valtatix.android.otg.features.contacts.ui

/**
 * Shared no-op callback for places that require a () -> Unit.
 */
internal object EmptyContactsAction : () -> Unit {
    override fun invoke() {
    }
}
