// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

public class CallMediaInfo extends PjObject {
    private final long index;
    private final int type;
    private final int status;

    CallMediaInfo(long index, int type, int status) { this.index = index; this.type = type; this.status = status; }

    public long getIndex() { return index; }
    public int getType() { return type; }
    public int getStatus() { return status; }
}
