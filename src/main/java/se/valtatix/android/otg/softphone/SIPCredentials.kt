package se.valtatix.android.otg.softphone

/**
 * The cleartext SIP username and password an account registers with.
 */
data class SIPCredentials(val username: String, val password: String)
