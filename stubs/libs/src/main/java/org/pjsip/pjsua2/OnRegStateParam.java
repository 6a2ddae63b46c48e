// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

public class OnRegStateParam extends PjObject {
    private final int code;
    private final String reason;

    OnRegStateParam(int code, String reason) { this.code = code; this.reason = reason; }

    public int getCode() { return code; }
    public String getReason() { return reason; }
}
