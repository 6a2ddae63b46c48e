/*
 * A content-type function that returns null for every item and ignores its argument.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

internal object NoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
