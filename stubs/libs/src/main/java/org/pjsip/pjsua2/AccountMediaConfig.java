// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

public class AccountMediaConfig extends PjObject {
    private int srtpUse;
    private int srtpSecureSignaling;

    public int getSrtpUse() { return srtpUse; }
    public void setSrtpUse(int srtpUse) { this.srtpUse = srtpUse; }
    public int getSrtpSecureSignaling() { return srtpSecureSignaling; }
    public void setSrtpSecureSignaling(int srtpSecureSignaling) { this.srtpSecureSignaling = srtpSecureSignaling; }
}
