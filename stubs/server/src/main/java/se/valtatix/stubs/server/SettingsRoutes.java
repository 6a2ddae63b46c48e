/*
 * Replacement of the backend REST API for tests and the start command: what the settings screens
 * and the sign-in screen call: the retailer's branding image (a plain square in the brand
 * colour), usernames (user credentials: a malformed e-mail address is refused), eSIM orders, available licences, the purchasable products,
 * VoIP usage and the
 * password reset (a token is made for a known account; the reset with it sets the password).
 */
package se.valtatix.stubs.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

import javax.imageio.ImageIO;

final class SettingsRoutes {
    private SettingsRoutes() {
    }

    static void register(StubServer s) {
        s.get("/retailers/branding/image", c -> {
            String colour = c.store.object("branding").path("brand").path("dark".equals(c.q("mode")) ? "dark" : "light").asText("#1565C0");
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(Color.decode(colour));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });

        // Usernames an extension can sign in with.
        s.get("/usercredential/{ext}", c -> Store.filter(c.store.list("userCredentials"), u -> c.p("ext").equals(u.path("extension").asText())));
        s.post("/usercredential/{ext}", c -> {
            c.entity("extensions", "ext");
            ObjectNode credential = c.object();
            String address = credential.path("credential").asText();
            if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new StubServer.Status(400, "not an e-mail address");
            }
            // Adding a held address again sends it a new verification link.
            ObjectNode held = Store.first(c.store.list("userCredentials"), u -> c.p("ext").equals(u.path("extension").asText())
                    && address.equalsIgnoreCase(u.path("credential").asText()));
            if (held != null) {
                return held;
            }
            credential.remove("key");
            credential.put("extension", c.p("ext"));
            return c.store.add(c.store.list("userCredentials"), "usercredential", credential);
        });
        s.delete("/usercredential/{credential}", c -> {
            c.entity("userCredentials", "credential");
            c.store.remove("userCredentials", c.p("credential"));
            return null;
        });

        // An eSIM order: the new SIM, with a released eSIM profile (its activation code) and its PIN,
        // waits among the signed-in user's pending eSIMs.
        s.post("/esim", c -> {
            ObjectNode subscription = c.me().with("mobileSubscription");
            ObjectNode sim = c.store.json.createObjectNode();
            sim.put("ordered", Store.now());
            sim.put("pin1", ServiceRoutes.digits(4));
            ObjectNode profile = sim.putObject("esimProfile");
            profile.put("key", c.store.newKey("esimprofile"));
            profile.put("state", "released");
            profile.put("activationCode", "LPA:1$smdp.example$" + UUID.randomUUID());
            return c.store.add(subscription.withArray("pendingEsims"), "simcard", sim);
        });
        // What the customer can buy; paying is outside this server (a web checkout), so nothing here marks a purchase done.
        s.get("/purchases/available", c -> c.store.list("purchasables"));
        s.get("/customers/availablelicenses", c -> c.store.object("customer").with("availableLicenses"));
        s.get("/consumables/voipusage", c -> c.store.object("customer").with("voipUsage"));

        // The app sends the address with the channel (clientType EMAIL) the token goes out on.
        s.open("POST", "/passwordreset", c -> {
            String address = c.q("address");
            ObjectNode user = Store.first(c.store.list("users"), u -> u.path("account").asText().equalsIgnoreCase(address));
            if (user != null) {
                user.put("resetToken", UUID.randomUUID().toString());
            }
            return user != null;
        });
        s.open("PUT", "/passwordreset", c -> {
            ObjectNode reset = c.object();
            String token = reset.path("token").asText();
            ObjectNode user = Store.first(c.store.list("users"), u -> !token.isEmpty() && token.equals(u.path("resetToken").asText()));
            if (user == null) {
                throw new StubServer.Status(400, "unknown or used reset token");
            }
            user.put("password", reset.path("password").asText());
            user.remove("resetToken");
            return null;
        });
    }
}
