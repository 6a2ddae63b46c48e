package se.valtatix.android.otg.shared.utils

/**
 * Tells apart video, outgoing-call and incoming-call use of SIP.
 */
enum class SIPUsage {
    Video,
    OutgoingCall,
    IncomingCall
}
