// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

/**
 * One call. Its state follows the INVITE session: an outgoing call is CALLING and then EARLY
 * (180 Ringing) until the far end (SipServerStandIn) answers or ends it; an incoming one is
 * INCOMING until answer(180) makes it EARLY and answer(200) CONFIRMED. Callbacks run on the thread
 * that caused them.
 */
public class Call extends PjObject {
    private final Account account;
    private int id;
    private int state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private int role = pjsip_role_e.PJSIP_ROLE_UAC;
    private int lastStatusCode;
    private String lastReason = "";
    private String remoteUri = "";
    private int mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
    private long confirmedAt;
    private final AudioMedia audio = new AudioMedia();

    public Call(Account account, int callId) {
        this.account = account;
        this.id = callId;
        if (callId != -1) {
            String from = SipServerStandIn.bindIncoming(this, callId);
            if (from != null) {
                role = pjsip_role_e.PJSIP_ROLE_UAS;
                remoteUri = from;
                state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
            }
        }
    }

    public int getId() {
        return id;
    }

    int state() {
        return state;
    }

    /**
     * makeCall ignores prm and offers a fixed SDP rather than one built from the media settings.
     * In pjsua2 the INVITE goes out asynchronously and states arrive later from the library; here
     * CALLING and EARLY are both reported before makeCall returns.
     */
    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        Endpoint endpoint = Endpoint.current();
        if (endpoint == null || !endpoint.isStarted()) throw new Exception("Endpoint not started");
        if (account == null || !account.isValid()) throw new Exception("Invalid account");
        if (state != pjsip_inv_state.PJSIP_INV_STATE_NULL) throw new Exception("Call already made");
        remoteUri = dstUri;
        OnCallSdpCreatedParam sdp = new OnCallSdpCreatedParam();
        sdp.getSdp().setWholeSdp("v=0\r\nm=audio 4000 RTP/SAVP 0\r\n");
        onCallSdpCreated(sdp);
        id = SipServerStandIn.dial(this, dstUri, sdp.getSdp().getWholeSdp());
        changeState(pjsip_inv_state.PJSIP_INV_STATE_CALLING, 0, "");
        changeState(pjsip_inv_state.PJSIP_INV_STATE_EARLY, 180, "Ringing");
    }

    public void answer(CallOpParam prm) throws Exception {
        if (role != pjsip_role_e.PJSIP_ROLE_UAS || state > pjsip_inv_state.PJSIP_INV_STATE_EARLY
                || state < pjsip_inv_state.PJSIP_INV_STATE_INCOMING) {
            throw new Exception("No incoming call to answer");
        }
        int code = prm.getStatusCode();
        if (code / 100 == 1) {
            changeState(pjsip_inv_state.PJSIP_INV_STATE_EARLY, code, "Ringing");
        } else if (code / 100 == 2) {
            // pjsua2 waits in CONNECTING for the caller's ACK, but this stub moves straight on to
            // CONFIRMED with active media.
            changeState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING, code, "OK");
            confirm(code);
        } else {
            end(code, "Declined");
        }
    }

    public void hangup(CallOpParam prm) throws Exception {
        if (state == pjsip_inv_state.PJSIP_INV_STATE_NULL || state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            throw new Exception("No call to hang up");
        }
        int code = prm.getStatusCode();
        if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            end(200, "Normal call clearing");
        } else if (role == pjsip_role_e.PJSIP_ROLE_UAS) {
            end(code != 0 ? code : 603, code == 486 ? "Busy Here" : "Decline");
        } else {
            end(487, "Request Terminated");
        }
    }

    /**
     * setHold and reinvite ignore prm and change the media status at once, where pjsua2 reports
     * the new media state only after the re-INVITE is answered.
     */
    public void setHold(CallOpParam prm) throws Exception {
        requireConfirmed();
        changeMedia(pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD);
    }

    public void reinvite(CallOpParam prm) throws Exception {
        requireConfirmed();
        changeMedia(pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE);
    }

    public void sendDtmf(CallSendDtmfParam prm) throws Exception {
        requireConfirmed();
        SipServerStandIn.dtmf(this, prm.getDigits());
    }

    public CallInfo getInfo() throws Exception {
        if (deleted) throw new Exception("Call deleted");
        CallMediaInfoVector media = new CallMediaInfoVector();
        if (mediaStatus != pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE) {
            media.add(new CallMediaInfo(0, pjmedia_type.PJMEDIA_TYPE_AUDIO, mediaStatus));
        }
        int connected = confirmedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - confirmedAt) / 1000);
        return new CallInfo(state, role, lastStatusCode, lastReason, remoteUri, media, connected);
    }

    public Media getMedia(int index) {
        return index == 0 && mediaStatus != pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE ? audio : null;
    }

    public AudioMedia getAudioMedia(int index) throws Exception {
        if (mediaStatus == pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE || index > 0) {
            throw new Exception("No audio media");
        }
        return audio;
    }

    public boolean isActive() {
        return state != pjsip_inv_state.PJSIP_INV_STATE_NULL && state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    public void onCallSdpCreated(OnCallSdpCreatedParam prm) {
    }

    /** The far end answered (SipServerStandIn). */
    void remoteAnswered() {
        if (role == pjsip_role_e.PJSIP_ROLE_UAC && isActive() && state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            confirm(200);
        }
    }

    /** The far end refused or ended the call with the given status (SipServerStandIn). */
    void remoteEnded(int code, String reason) {
        if (isActive()) end(code, reason);
    }

    private void requireConfirmed() throws Exception {
        if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) throw new Exception("Call not confirmed");
    }

    private void confirm(int code) {
        confirmedAt = System.currentTimeMillis();
        changeState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, code, "OK");
        changeMedia(pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE);
    }

    private void end(int code, String reason) {
        mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
        SipServerStandIn.ended(this);
        changeState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, code, reason);
    }

    private void changeMedia(int status) {
        mediaStatus = status;
        onCallMediaState(new OnCallMediaStateParam());
    }

    private void changeState(int newState, int code, String reason) {
        state = newState;
        lastStatusCode = code;
        lastReason = reason;
        onCallState(new OnCallStateParam());
    }
}
