/*
 * Maps a list index to the key of that item.
 */
package se.valtatix.android.otg.features.omni.ticket

class ItemKeyOf(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
