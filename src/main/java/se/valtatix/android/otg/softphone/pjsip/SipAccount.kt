/*
 * Passes pjsua2 account callbacks on to a PjSipHandler. A registration result updates the failed
 * flag and notifies the handler only on failure. Each incoming call is handed on together with
 * this account and the call id.
 */
package se.valtatix.android.otg.softphone.pjsip

import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.OnIncomingCallParam
import org.pjsip.pjsua2.OnRegStateParam
import se.valtatix.android.otg.shared.utils.SIPUsage
import se.valtatix.android.otg.shared.utils.logVoipInfo

/**
 * The pjsua2 account of one call (see PhoneAccountUtils.getSipAccount). It reports its
 * registration and incoming INVITEs to the handler.
 */
class SipAccount(private val handler: PjSipHandler) : Account() {
    var usage: SIPUsage? = null
    var callerId: String? = null
    var accountConfig: AccountConfig? = null
    var regIdentifier: String? = null
    /**
     * Set anew on every registration callback, so a later 2xx result clears an earlier failure.
     */
    var registrationFailed = false

    override fun onRegState(prm: OnRegStateParam) {
        logVoipInfo("SipAccount onRegState ${prm.code} ${prm.reason}")
        // Integer division keeps only the status class: 200 / 100 = 2 counts as success, while 401
        // / 100 = 4 or 503 / 100 = 5 counts as failure.
        registrationFailed = prm.code / 100 != 2
        if (registrationFailed) {
            handler.onRegistrationFailed()
        }
    }

    override fun onIncomingCall(prm: OnIncomingCallParam) {
        handler.onIncomingCall(this, prm.callId)
    }
}
