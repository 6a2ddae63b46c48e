/*
 * Binds one list entry to the swipe-left callback as a no-argument function that calls it.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

internal class SwipeLeftAction(
    private val onSwipeLeft: (ExtensionPickerListData) -> Unit,
    private val listData: ExtensionPickerListData,
) : () -> Unit {

    override fun invoke() =
        onSwipeLeft.invoke(listData)
}
