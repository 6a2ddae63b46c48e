/*
 * Replacement of the backend REST API for tests and the start command: contacts (the colleagues'
 * bound contacts held in their extensions, and personal and shared contacts), avatars,
 * extensions (colleagues, active profile, presence notifications, mobile subscription),
 * favourites, third-party contacts and invitations, all in memory.
 */
package se.valtatix.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class ContactRoutes {
    private static final Set<String> TYPES = Set.of("bound", "shared", "personal", "hidden", "global");

    private ContactRoutes() {
    }

    static void register(StubServer s) {
        s.get("/contacts", c -> array(c, contacts(c)));
        // /contacts/{type} lists one kind; /contacts/{contact-N} is one contact.
        s.get("/contacts/{key}", c -> {
            String key = c.p("key");
            if (TYPES.contains(key)) {
                return array(c, Store.filterList(contacts(c), n -> key.equals(n.path("type").asText())));
            }
            return contact(c, key);
        });
        s.get("/contacts/lookup/{number}", c -> {
            String wanted = digits(c.p("number"));
            return array(c, Store.filterList(contacts(c), n -> !wanted.isEmpty()
                    && (wanted.equals(digits(n.path("mobile").path("number").asText()))
                    || wanted.equals(digits(n.path("fixed").path("number").asText())))));
        });
        s.post("/contacts", c -> {
            ObjectNode contact = c.object();
            contact.remove("key");
            if (!contact.hasNonNull("type")) {
                contact.put("type", "personal");
            }
            contact.put("editable", true);
            contact.put("deletable", true);
            contact.put("lastUpdate", Store.now());
            return c.store.add(c.store.list("contacts"), "contact", contact);
        });
        s.put("/contacts", c -> {
            ObjectNode update = c.object();
            ObjectNode contact = contact(c, update.path("key").asText());
            update.put("lastUpdate", Store.now());
            return Store.merge(contact, update);
        });
        s.delete("/contacts/{key}", c -> {
            contact(c, c.p("key"));
            if (!c.store.remove("contacts", c.p("key"))) {
                throw new StubServer.Status(403, "a colleague's contact cannot be deleted");
            }
            return null;
        });
        s.get("/contacts/{key}/avatar", c -> {
            contact(c, c.p("key"));
            byte[] avatar = c.store.blobs.get("avatar:" + c.p("key"));
            if (avatar == null) {
                throw new StubServer.Status(404, "no avatar");
            }
            return avatar;
        });
        s.post("/contacts/{key}/avatar", c -> {
            ObjectNode contact = contact(c, c.p("key"));
            c.store.blobs.put("avatar:" + c.p("key"), c.body);
            contact.put("avatarResource", "avatar-" + System.currentTimeMillis());
            return contact;
        });
        s.delete("/contacts/{key}/avatar", c -> {
            ObjectNode contact = contact(c, c.p("key"));
            c.store.blobs.remove("avatar:" + c.p("key"));
            contact.remove("avatarResource");
            return contact;
        });

        // Extensions.
        s.get("/extensions", c -> c.store.list("extensions"));
        s.get("/extensions/{ext}", c -> c.entity("extensions", "ext"));
        s.post("/extensions", c -> {
            ObjectNode update = c.object();
            ObjectNode ext = c.held("extensions", update);
            for (String kept : new String[] {"sipInfo", "voiceMessages", "activeCalls", "profiles", "activeProfile", "chatUserKey"}) {
                update.remove(kept);
            }
            return Store.merge(ext, update);
        });
        s.put("/extensions/{ext}/profiles/active", c -> activate(c, c.entity("extensions", "ext"), c.object()));
        s.get("/extensions/{ext}/presencenotification", c -> {
            ArrayNode out = c.store.json.createArrayNode();
            for (ObjectNode watch : Store.filter(c.store.list("presenceNotifications"), w -> w.path("watcher").asText().equals(c.p("ext")))) {
                ObjectNode target = c.store.find("extensions", watch.path("target").asText());
                if (target != null) {
                    out.add(target);
                }
            }
            return out;
        });
        s.post("/extensions/{ext}/presencenotification/{target}", c -> {
            c.entity("extensions", "target");
            if (Store.first(c.store.list("presenceNotifications"), w -> isWatch(c, w)) == null) {
                ObjectNode watch = c.store.list("presenceNotifications").addObject();
                watch.put("watcher", c.p("ext"));
                watch.put("target", c.p("target"));
            }
            return null;
        });
        s.delete("/extensions/{ext}/presencenotification/{target}", c -> {
            Store.removeIf(c.store.list("presenceNotifications"), w -> isWatch(c, w));
            return null;
        });
        s.get("/extensions/{ext}/mobile", c -> mobile(c));
        s.post("/extensions/{ext}/mobile", c -> {
            ObjectNode mobile = mobile(c);
            ObjectNode update = c.object();
            // A SIM's roaming usage set to 0 is a reset of its cut-off limit: it counts among the month's resets.
            for (JsonNode sim : update.path("simcards")) {
                JsonNode usage = sim.path("roamingData").path("roamingUsagePercentage");
                if (usage.isNumber() && usage.asDouble() == 0) {
                    mobile.put("roamingCutOffTotalNumberResets", mobile.path("roamingCutOffTotalNumberResets").asInt() + 1);
                }
            }
            return Store.merge(mobile, update);
        });
        s.put("/extensions/{ext}/mobileExtension", c -> {
            ObjectNode ext = c.entity("extensions", "ext");
            ext.set("mobileExtension", c.object());
            return ext.get("mobileExtension");
        });

        // Favourites: the extension, contact or queue they name is read fresh on each list.
        s.get("/favorites", c -> {
            ArrayNode out = c.store.json.createArrayNode();
            for (JsonNode f : c.store.list("favorites")) {
                ObjectNode fav = (ObjectNode) f.deepCopy();
                String type = fav.path("type").asText();
                ObjectNode held = "extension".equals(type) ? c.store.find("extensions", fav.path("extension").path("key").asText())
                        : "queue".equals(type) ? c.store.find("queues", fav.path("queue").path("key").asText())
                        : findContact(c, fav.path("contact").path("key").asText());
                if (held != null) {
                    fav.set(type, held);
                }
                out.add(fav);
            }
            return out;
        });
        s.post("/favorites", c -> {
            ObjectNode fav = c.object();
            String type = fav.path("type").asText();
            String key = fav.path(type).path("key").asText();
            ObjectNode existing = Store.first(c.store.list("favorites"), f -> key.equals(f.path(type).path("key").asText()));
            if (existing != null) {
                return existing;
            }
            fav.remove("key");
            return c.store.add(c.store.list("favorites"), "favorite", fav);
        });
        s.delete("/favorites/{fav}", c -> {
            c.entity("favorites", "fav");
            c.store.remove("favorites", c.p("fav"));
            return null;
        });
        s.get("/thirdpartycontacts", c -> c.store.list("thirdPartyContacts"));
        s.post("/invitations", c -> {
            ObjectNode invitation = c.object();
            invitation.remove("key");
            invitation.put("created", Store.now());
            return c.store.add(c.store.list("invitations"), "invitation", invitation);
        });
    }

    /** Sets profile (by key) as the active one of an extension, queue, refer or channel, with the activeUntil and operatorNote sent. */
    static ObjectNode activate(StubServer.Call c, ObjectNode owner, ObjectNode wanted) {
        String key = wanted.path("key").asText();
        ObjectNode chosen = null;
        for (JsonNode p : owner.withArray("profiles")) {
            boolean on = key.equals(p.path("key").asText());
            ((ObjectNode) p).put("active", on);
            if (on) {
                chosen = (ObjectNode) p;
            }
        }
        if (chosen == null) {
            throw new StubServer.Status(404, "no such profile");
        }
        // How long it stays active and the note for the operator are the activation's own.
        for (String field : new String[] {"activeUntil", "operatorNote"}) {
            if (wanted.hasNonNull(field)) {
                chosen.set(field, wanted.get(field));
            } else {
                chosen.remove(field);
            }
        }
        owner.set("activeProfile", chosen);
        return chosen;
    }

    private static boolean isWatch(StubServer.Call c, ObjectNode w) {
        return w.path("watcher").asText().equals(c.p("ext")) && w.path("target").asText().equals(c.p("target"));
    }

    private static ObjectNode mobile(StubServer.Call c) {
        return c.entity("extensions", "ext").with("mobileSubscription");
    }

    /** Every contact: the colleagues' (inside their extensions) and the personal and shared ones. */
    static List<ObjectNode> contacts(StubServer.Call c) {
        List<ObjectNode> all = new ArrayList<>();
        for (JsonNode e : c.store.list("extensions")) {
            if (e.get("contact") instanceof ObjectNode) {
                all.add((ObjectNode) e.get("contact"));
            }
        }
        for (JsonNode n : c.store.list("contacts")) {
            all.add((ObjectNode) n);
        }
        return all;
    }

    private static ObjectNode findContact(StubServer.Call c, String key) {
        for (ObjectNode n : contacts(c)) {
            if (key.equals(n.path("key").asText())) {
                return n;
            }
        }
        return null;
    }

    private static ObjectNode contact(StubServer.Call c, String key) {
        ObjectNode n = findContact(c, key);
        if (n == null) {
            throw new StubServer.Status(404, key + " not found");
        }
        return n;
    }

    private static ArrayNode array(StubServer.Call c, List<ObjectNode> nodes) {
        ArrayNode out = c.store.json.createArrayNode();
        nodes.forEach(out::add);
        return out;
    }

    /** The last 9 digits of a number, so +46701000001 and 0701000001 match. */
    static String digits(String number) {
        String d = number.replaceAll("[^0-9]", "");
        return d.length() > 9 ? d.substring(d.length() - 9) : d;
    }
}
