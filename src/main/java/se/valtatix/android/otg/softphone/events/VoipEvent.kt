package se.valtatix.android.otg.softphone.events

/**
 * Posted on ValtatixEventBus by ValtatixConnectionService; event is one of its ACTION_ names.
 */
data class VoipEvent(val event: String)
