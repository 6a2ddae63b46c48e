// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

public class AccountConfig extends PjObject {
    private String idUri = "";
    private final AccountSipConfig sipConfig = new AccountSipConfig();
    private final AccountRegConfig regConfig = new AccountRegConfig();
    private final AccountNatConfig natConfig = new AccountNatConfig();
    private final AccountMediaConfig mediaConfig = new AccountMediaConfig();
    private final AccountIpChangeConfig ipChangeConfig = new AccountIpChangeConfig();

    public String getIdUri() { return idUri; }
    public void setIdUri(String idUri) { this.idUri = idUri; }
    public AccountSipConfig getSipConfig() { return sipConfig; }
    public AccountRegConfig getRegConfig() { return regConfig; }
    public AccountNatConfig getNatConfig() { return natConfig; }
    public AccountMediaConfig getMediaConfig() { return mediaConfig; }
    public AccountIpChangeConfig getIpChangeConfig() { return ipChangeConfig; }
}
