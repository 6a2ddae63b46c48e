// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

/**
 * Not a pjsua2 class: the SIP server and the far ends of calls that the stand-in pjsua2 talks to,
 * in memory. Accounts register here; outgoing calls ring here until answerCall/endCall; an
 * incoming call is queued with pushCall for the push key (the Contact parameter mvoip=<key>) that
 * an account registers with, as the real server sends its INVITE after the push.
 */
public final class SipServerStandIn {
    /** An outgoing call as the far end sees it. */
    public static final class Dialled {
        public final String uri;
        public final String sdp;
        public final StringBuilder dtmf = new StringBuilder();
        final Call call;

        Dialled(String uri, String sdp, Call call) {
            this.uri = uri;
            this.sdp = sdp;
            this.call = call;
        }

        public boolean isActive() {
            return call.isActive();
        }
    }

    private static final java.util.List<Dialled> dialled = new java.util.ArrayList<>();
    private static final java.util.Map<Account, String> registered = new java.util.LinkedHashMap<>();
    private static final java.util.Map<String, String> pushedCalls = new java.util.LinkedHashMap<>();
    private static final java.util.Map<Integer, String> invites = new java.util.HashMap<>();
    private static final java.util.Map<Integer, Call> incoming = new java.util.HashMap<>();
    private static int nextCallId;

    private SipServerStandIn() {
    }

    /** Queues an incoming call from fromUri for the account registering with pushKey. */
    public static void pushCall(String pushKey, String fromUri) {
        Account target;
        synchronized (SipServerStandIn.class) {
            pushedCalls.put(pushKey, fromUri);
            target = accountFor(pushKey);
        }
        if (target != null) deliverPending(target);
    }

    /** The outgoing calls made so far, oldest first. */
    public static synchronized java.util.List<Dialled> dialled() {
        return new java.util.ArrayList<>(dialled);
    }

    /** The far end of the latest outgoing call answers it. */
    public static void answerCall() {
        Dialled last = last();
        if (last != null) last.call.remoteAnswered();
    }

    /** The far end of the latest outgoing call refuses or hangs up with the given status. */
    public static void endCall(int code, String reason) {
        Dialled last = last();
        if (last != null) last.call.remoteEnded(code, reason);
    }

    /** The caller of an incoming call gives up before it is answered (487), or hangs up (200). */
    public static void endIncomingCalls() {
        java.util.List<Call> calls;
        synchronized (SipServerStandIn.class) {
            calls = new java.util.ArrayList<>(incoming.values());
        }
        for (Call call : calls) {
            call.remoteEnded(call.state() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED ? 200 : 487, "");
        }
    }

    public static synchronized boolean isRegistered(String pushKey) {
        return accountFor(pushKey) != null;
    }

    public static synchronized void reset() {
        dialled.clear();
        registered.clear();
        pushedCalls.clear();
        invites.clear();
        incoming.clear();
    }

    private static synchronized Dialled last() {
        return dialled.isEmpty() ? null : dialled.get(dialled.size() - 1);
    }

    private static Account accountFor(String pushKey) {
        for (java.util.Map.Entry<Account, String> entry : registered.entrySet()) {
            if (pushKey.equals(entry.getValue())) return entry.getKey();
        }
        return null;
    }

    static synchronized int register(Account account) {
        AccountConfig config = account.config();
        if (config.getSipConfig().getAuthCreds().isEmpty()) return 401;
        String key = "";
        for (String param : config.getSipConfig().getContactUriParams().split(";")) {
            if (param.startsWith("mvoip=")) {
                try {
                    key = java.net.URLDecoder.decode(param.substring(6), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    key = param.substring(6);
                }
            }
        }
        registered.put(account, key);
        return 200;
    }

    static synchronized void unregister(Account account) {
        registered.remove(account);
    }

    /** Sends the queued INVITE, if any, to a newly registered account. */
    static void deliverPending(Account account) {
        int id;
        synchronized (SipServerStandIn.class) {
            String from = pushedCalls.remove(registered.get(account));
            if (from == null) return;
            id = nextCallId++;
            invites.put(id, from);
        }
        account.onIncomingCall(new OnIncomingCallParam(id));
    }

    static synchronized String bindIncoming(Call call, int id) {
        String from = invites.remove(id);
        if (from != null) incoming.put(id, call);
        return from;
    }

    static synchronized int dial(Call call, String uri, String sdp) {
        dialled.add(new Dialled(uri, sdp, call));
        return nextCallId++;
    }

    static synchronized void dtmf(Call call, String digits) {
        for (Dialled d : dialled) {
            if (d.call == call) d.dtmf.append(digits);
        }
    }

    static synchronized void ended(Call call) {
        incoming.values().remove(call);
    }

    static synchronized void endpointDestroyed() {
        registered.clear();
    }
}
