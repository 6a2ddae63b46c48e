// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

/** A SIP account: create() adds it and, when its config says so, registers it. */
public class Account extends PjObject {
    private AccountConfig config;
    private boolean regActive;
    private int regStatus;

    public void create(AccountConfig config) throws Exception {
        Endpoint endpoint = Endpoint.current();
        if (endpoint == null || !endpoint.isStarted()) throw new Exception("Endpoint not started");
        this.config = config;
        if (config.getRegConfig().getRegisterOnAdd()) setRegistration(true);
    }

    public void setRegistration(boolean renew) throws Exception {
        if (config == null) throw new Exception("Account not created");
        if (renew) {
            regStatus = SipServerStandIn.register(this);
            regActive = regStatus / 100 == 2;
        } else {
            SipServerStandIn.unregister(this);
            regActive = false;
            regStatus = 200;
        }
        onRegState(new OnRegStateParam(regStatus, regActive ? "OK" : "Unauthorized"));
        if (regActive) SipServerStandIn.deliverPending(this);
    }

    AccountConfig config() {
        return config;
    }

    public AccountInfo getInfo() {
        return new AccountInfo(regActive, regStatus);
    }

    public boolean isValid() {
        return config != null && !deleted;
    }

    public void shutdown() {
        SipServerStandIn.unregister(this);
        regActive = false;
    }

    @Override
    public void delete() {
        shutdown();
        super.delete();
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }
}
