/*
 * Lists the styles a call button can take, including none.
 */
package se.valtatix.android.otg.features.contacts.ui

enum class CallButtonShape {
    None,
    Circular,
    Rectangular
}
