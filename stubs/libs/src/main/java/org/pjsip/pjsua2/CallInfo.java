// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

public class CallInfo extends PjObject {
    private final int state;
    private final int role;
    private final int lastStatusCode;
    private final String lastReason;
    private final String remoteUri;
    private final CallMediaInfoVector media;
    private final TimeVal connectDuration;

    CallInfo(int state, int role, int lastStatusCode, String lastReason, String remoteUri,
             CallMediaInfoVector media, int connectSeconds) {
        this.state = state;
        this.role = role;
        this.lastStatusCode = lastStatusCode;
        this.lastReason = lastReason;
        this.remoteUri = remoteUri;
        this.media = media;
        this.connectDuration = new TimeVal(connectSeconds);
    }

    public int getState() { return state; }
    public int getRole() { return role; }
    public int getLastStatusCode() { return lastStatusCode; }
    public String getLastReason() { return lastReason; }
    public String getRemoteUri() { return remoteUri; }
    public CallMediaInfoVector getMedia() { return media; }
    public TimeVal getConnectDuration() { return connectDuration; }
}
