// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

public class AccountRegConfig extends PjObject {
    private String registrarUri = "";
    private boolean registerOnAdd = true;
    private long retryIntervalSec;
    private long timeoutSec;

    public String getRegistrarUri() { return registrarUri; }
    public void setRegistrarUri(String registrarUri) { this.registrarUri = registrarUri; }
    public boolean getRegisterOnAdd() { return registerOnAdd; }
    public void setRegisterOnAdd(boolean registerOnAdd) { this.registerOnAdd = registerOnAdd; }
    public long getRetryIntervalSec() { return retryIntervalSec; }
    public void setRetryIntervalSec(long retryIntervalSec) { this.retryIntervalSec = retryIntervalSec; }
    public long getTimeoutSec() { return timeoutSec; }
    public void setTimeoutSec(long timeoutSec) { this.timeoutSec = timeoutSec; }
}
