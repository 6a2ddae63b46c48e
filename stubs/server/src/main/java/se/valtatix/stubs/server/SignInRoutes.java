/*
 * Replacement of the backend REST API for tests and the start command: the OpenID sign-in
 * (Google, Microsoft or a customer's own provider). The identity provider is a sign-in service and
 * is not rebuilt: the start call answers the URL of a small provider page on this server with a
 * fresh state; the page redirects to the app's callback with a one-time token for the seeded user;
 * finalize accepts only a token the page issued, once, and makes it that user's bearer token;
 * appregistration knows only the seeded users' e-mail domain.
 */
package se.valtatix.stubs.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

final class SignInRoutes {
    private static final String OPENID = "/socialintegration/signin/openid";

    private SignInRoutes() {
    }

    static void register(StubServer s) {
        // The body is the app's callback URL; the answer is the provider page, whose state the callback must bring back.
        s.open("POST", OPENID + "/{syncSource}", c -> {
            ObjectNode signIn = c.store.json.createObjectNode();
            signIn.put("state", UUID.randomUUID().toString());
            signIn.put("callback", new String(c.body, StandardCharsets.UTF_8));
            c.store.list("openidSignIns").add(signIn);
            return text(s.getBaseUrl() + OPENID + "/provider?state=" + signIn.path("state").asText());
        });
        // The provider page: the seeded user signs in at once; the browser is sent back with a token.
        s.open("GET", OPENID + "/provider", c -> {
            ObjectNode signIn = Store.first(c.store.list("openidSignIns"), n -> n.path("state").asText().equals(c.q("state")) && !n.has("token"));
            if (signIn == null) {
                throw new StubServer.Status(400, "unknown state");
            }
            signIn.put("token", UUID.randomUUID().toString());
            signIn.put("account", c.store.list("users").get(0).path("account").asText());
            String callback = signIn.path("callback").asText();
            throw new StubServer.Status(302, callback + (callback.contains("?") ? "&" : "?") + "state="
                    + URLEncoder.encode(signIn.path("state").asText(), StandardCharsets.UTF_8) + "&token=" + signIn.path("token").asText());
        });
        s.open("POST", OPENID + "/finalize/{token}", c -> {
            ObjectNode signIn = Store.first(c.store.list("openidSignIns"), n -> n.has("token") && n.path("token").asText().equals(c.p("token")));
            if (signIn == null) {
                throw new StubServer.Status(401, "unknown token");
            }
            Store.removeIf(c.store.list("openidSignIns"), n -> n == signIn);
            Store.first(c.store.list("users"), u -> u.path("account").asText().equals(signIn.path("account").asText())).put("token", c.p("token"));
            ObjectNode result = c.store.json.createObjectNode();
            result.put("signInStatus", "ok");
            return result;
        });
        s.open("GET", OPENID + "/appregistration/{username}", c -> {
            String domain = c.p("username").substring(c.p("username").indexOf('@') + 1);
            if (Store.first(c.store.list("users"), u -> u.path("account").asText().endsWith("@" + domain)) == null) {
                throw new StubServer.Status(404, "no sign-in registered for " + domain);
            }
            return text("1");
        });
    }

    /** A text/plain answer (what the app's proxies read as a String). */
    private static byte[] text(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
