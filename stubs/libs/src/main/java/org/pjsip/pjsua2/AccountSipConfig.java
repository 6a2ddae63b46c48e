// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

public class AccountSipConfig extends PjObject {
    private final AuthCredInfoVector authCreds = new AuthCredInfoVector();
    private String contactUriParams = "";
    private int transportId = -1;

    public AuthCredInfoVector getAuthCreds() { return authCreds; }
    public String getContactUriParams() { return contactUriParams; }
    public void setContactUriParams(String contactUriParams) { this.contactUriParams = contactUriParams; }
    public int getTransportId() { return transportId; }
    public void setTransportId(int transportId) { this.transportId = transportId; }
}
