package se.valtatix.android.otg.shared.listeners

/**
 * Places a call to what the user picked: a number, a contact, an extension...
 */
interface CallInterface {
    fun callAction(receiverObject: Any?)
}
