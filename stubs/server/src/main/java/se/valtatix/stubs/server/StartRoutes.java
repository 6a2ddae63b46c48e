/*
 * Replacement of the backend REST API for tests and the start command: the endpoints of the app's
 * start and sign-out: session (with the SIP credentials encrypted the way SipInfoDTO decrypts
 * them, as the user's own extension carries them wherever it is handed out), customer, branding
 * theme, provisioning SIP and KMS servers, call widgets, push clients and the client log.
 */
package se.valtatix.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class StartRoutes {
    /** The SIP credential cipher's key, as SipInfoDTO in the app holds it (a protocol, not a secret). */
    private static final String SIP_KEY = "REPLACE_WITH_KEY";

    private StartRoutes() {
    }

    static void register(StubServer s) {
        s.get("/session", StartRoutes::session);
        s.delete("/session", c -> {
            s.endSession(c);
            return null;
        });
        s.get("/customers", c -> c.store.object("customer"));
        s.get("/v2/branding/theme", c -> c.store.object("branding"));
        s.get("/provisioning/sipservers", c -> c.store.list("sipServers"));
        s.get("/provisioning/kmsservers", c -> c.store.list("kmsServers"));
        s.get("/callwidgets", c -> c.store.list("callWidgets"));

        // Push clients of an extension: register gives the client its key, update replaces it.
        s.post("/clients/{ext}", c -> {
            ObjectNode client = c.object();
            client.put("extension", c.p("ext"));
            client.remove("key");
            return c.store.add(c.store.list("clients"), "accountclient", client);
        });
        s.put("/clients/{ext}", c -> {
            ObjectNode client = c.object();
            return Store.merge(c.held("clients", client), client);
        });
        s.delete("/clients/{ext}/{client}", c -> {
            c.store.remove("clients", c.p("client"));
            return null;
        });
        s.post("/clientlogs/{type}", c -> {
            ObjectNode log = c.object();
            log.put("clientLogType", c.p("type"));
            log.put("extension", c.meKey());
            log.put("received", Store.now());
            c.store.list("clientLogs").add(log);
            return null;
        });
    }

    /** The signed-in user's session: their extension with its SIP credentials encrypted. */
    private static ObjectNode session(StubServer.Call c) throws GeneralSecurityException {
        ObjectNode extension = c.me().deepCopy();
        extension.with("sipInfo"); // the credentials come with every answer (addCredentials)
        ObjectNode session = c.store.json.createObjectNode();
        session.set("extension", extension);
        session.put("debugLevelLogging", false);
        session.put("hasTemporaryPassword", false);
        session.put("isFreeCustomer", !c.store.object("customer").path("premiumCustomer").asBoolean());
        return session;
    }

    /** Gives user's own extension, wherever tree holds it with its SIP settings, the user's SIP credentials encrypted. */
    static void addCredentials(JsonNode tree, ObjectNode user) throws GeneralSecurityException {
        if (tree.path("sipInfo").isObject() && tree.path("key").asText().equals(user.path("extension").asText())) {
            ObjectNode sip = (ObjectNode) tree.get("sipInfo");
            sip.put("username", encrypt(user.path("sipUsername").asText()));
            sip.put("password", encrypt(user.path("sipPassword").asText()));
        }
        for (JsonNode n : tree) {
            addCredentials(n, user);
        }
    }

    /** AES/CBC/PKCS5 with a zero IV, hex-encoded: what SipInfoDTO.getCleartext* reverses. */
    static String encrypt(String clear) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SIP_KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(new byte[16]));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(clear.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
