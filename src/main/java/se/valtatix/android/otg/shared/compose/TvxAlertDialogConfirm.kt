/*
 * Bundles a confirm action's text, state flags and click handler.
 */
package se.valtatix.android.otg.shared.compose

class TvxAlertDialogConfirm(
    val text: String,
    val enabled: Boolean,
    val loading: Boolean,
    val destructive: Boolean,
    val clickHandler: () -> Unit
) {
}
