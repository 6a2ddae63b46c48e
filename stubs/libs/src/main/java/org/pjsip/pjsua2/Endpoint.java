// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

/** The SIP user agent: it must be created, initialised and started before accounts and calls. */
public class Endpoint extends PjObject {
    private static Endpoint instance;
    private final AudDevManager audDevManager = new AudDevManager();
    private boolean created;
    private boolean started;
    private int transports;

    public Endpoint() {
        instance = this;
    }

    static Endpoint current() {
        return instance;
    }

    boolean isStarted() {
        return started && instance == this;
    }

    public void libCreate() throws Exception {
        if (created) throw new Exception("Endpoint already created");
        created = true;
    }

    public void libInit(EpConfig config) throws Exception {
        if (!created) throw new Exception("libCreate first");
    }

    public int transportCreate(int type, TransportConfig config) throws Exception {
        if (!created) throw new Exception("libCreate first");
        return transports++;
    }

    public void libStart() throws Exception {
        if (!created) throw new Exception("libCreate first");
        started = true;
    }

    public void libDestroy() {
        SipServerStandIn.endpointDestroyed();
        started = false;
        created = false;
        if (instance == this) instance = null;
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    /** Moves the transports to the new address; calls keep going. */
    public void handleIpChange(IpChangeParam param) throws Exception {
        if (!started) throw new Exception("Endpoint not started");
    }
}
