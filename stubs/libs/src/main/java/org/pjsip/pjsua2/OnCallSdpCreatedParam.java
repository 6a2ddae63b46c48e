// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

public class OnCallSdpCreatedParam extends PjObject {
    private SdpSession sdp = new SdpSession();

    public SdpSession getSdp() { return sdp; }
    public void setSdp(SdpSession sdp) { this.sdp = sdp; }
}
