// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

public class ToneDigit extends PjObject {
    private char digit;
    private short on_msec;
    private short off_msec;

    public char getDigit() { return digit; }
    public void setDigit(char digit) { this.digit = digit; }
    public short getOn_msec() { return on_msec; }
    public void setOn_msec(short onMsec) { this.on_msec = onMsec; }
    public short getOff_msec() { return off_msec; }
    public void setOff_msec(short offMsec) { this.off_msec = offMsec; }
}
