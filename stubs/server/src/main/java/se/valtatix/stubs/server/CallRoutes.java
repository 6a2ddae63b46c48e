/*
 * Replacement of the backend REST API for tests and the start command: call records of an
 * extension or a queue (paged by before/since in milliseconds), call actions, active calls, the
 * extension's voice messages and the shared voicemail boxes with their messages, actions and
 * settings, all in memory. Voice-message and recorded-call audio is a short silent WAV made here.
 */
package se.valtatix.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

final class CallRoutes {
    private static final int PAGE = 25;

    private CallRoutes() {
    }

    static void register(StubServer s) {
        s.get("/calls/extension/{ext}", c -> page(c, "extension", c.p("ext")));
        s.get("/calls/queue/{queue}", c -> page(c, "queue", c.p("queue")));
        s.post("/calls/{call}/actions", c -> {
            ObjectNode record = c.entity("callRecords", "call");
            return c.store.add(record.withArray("actions"), "callaction", action(c, c.object()));
        });
        s.delete("/calls/{call}/actions/{action}", c -> {
            Store.removeIf(c.entity("callRecords", "call").withArray("actions"), a -> a.path("key").asText().equals(c.p("action")));
            return null;
        });

        s.get("/recordings/{call}", c -> {
            if (!c.entity("callRecords", "call").has("recording")) {
                throw new StubServer.Status(404, "the call was not recorded");
            }
            return silentWav();
        });

        // Calls placed through the server: the call is held on the extension until updated away. The
        // extension starts it (local_start), dialling the number given, which is its detailed number.
        s.post("/extensions/{ext}/activeCalls", c -> {
            ObjectNode ext = c.entity("extensions", "ext");
            ObjectNode call = c.object();
            call.remove("key");
            call.put("startTime", Store.now());
            if (!call.hasNonNull("state")) {
                call.put("state", "dialing");
            }
            call.put("direction", "local_start");
            call.putObject("detailedNumber").set("number", call.get("number"));
            return c.store.add(ext.withArray("activeCalls"), "activecall", call);
        });
        s.post("/extensions/{ext}/activeCalls/{call}", c -> {
            ArrayNode calls = c.entity("extensions", "ext").withArray("activeCalls");
            ObjectNode call = Store.first(calls, a -> a.path("key").asText().equals(c.p("call")));
            if (call == null) {
                throw new StubServer.Status(404, "no such call");
            }
            return Store.merge(call, c.object());
        });

        // Voice messages of the extension's own box and of the shared boxes.
        voiceMessages(s, "/extensions/{owner}", "extensions");
        voiceMessages(s, "/voicemails/{owner}", "voicemails");

        // Shared voicemail boxes; /voicemails/extension-N is the settings of an extension's own box.
        s.get("/voicemails", c -> {
            ArrayNode out = c.store.json.createArrayNode();
            for (JsonNode box : c.store.list("voicemails")) {
                out.add(box);
            }
            return out;
        });
        s.get("/voicemails/{key}", c -> {
            if (c.p("key").startsWith("extension-")) {
                ObjectNode ext = c.entity("extensions", "key");
                return ext.has("voicemailSettings") ? ext.get("voicemailSettings") : c.store.json.createObjectNode();
            }
            return c.entity("voicemails", "key");
        });
        // The app sends only what changed (the other fields null): those are set, the rest kept.
        s.put("/voicemails/settings", c -> {
            ObjectNode update = c.object();
            update.properties().removeIf(e -> e.getValue().isNull());
            c.me().with("voicemailSettings").setAll(update);
            return null;
        });
        s.put("/voicemails", c -> {
            ObjectNode box = c.object();
            box.remove("voiceMessages");
            return Store.merge(c.held("voicemails", box), box);
        });
        s.get("/voicemails/{box}/voiceMessages/{id}/actions", c ->
                voiceMessage(c.entity("voicemails", "box").withArray("voiceMessages"), c.p("id")).withArray("actions"));
        s.post("/voicemails/{box}/voiceMessages/{id}/actions", c -> {
            ObjectNode message = voiceMessage(c.entity("voicemails", "box").withArray("voiceMessages"), c.p("id"));
            return c.store.add(message.withArray("actions"), "callaction", action(c, c.object()));
        });
        s.delete("/voicemails/{box}/voiceMessages/{id}/actions/{action}", c -> {
            ObjectNode message = voiceMessage(c.entity("voicemails", "box").withArray("voiceMessages"), c.p("id"));
            Store.removeIf(message.withArray("actions"), a -> a.path("key").asText().equals(c.p("action")));
            return null;
        });
    }

    /** Audio (which marks the message read), delete one and delete all, for a list of voice-message owners. */
    private static void voiceMessages(StubServer s, String owner, String list) {
        s.get(owner + "/voiceMessages/{id}", c -> {
            voiceMessage(c.entity(list, "owner").withArray("voiceMessages"), c.p("id")).put("voiceMessageState", "read");
            return silentWav();
        });
        s.delete(owner + "/voiceMessages/{id}", c -> {
            ArrayNode messages = c.entity(list, "owner").withArray("voiceMessages");
            voiceMessage(messages, c.p("id"));
            Store.removeIf(messages, v -> v.path("uniqueId").asText().equals(c.p("id")));
            return null;
        });
        s.delete(owner + "/voiceMessages", c -> {
            c.entity(list, "owner").withArray("voiceMessages").removeAll();
            return null;
        });
    }

    /** An action taken now by the signed-in user. */
    private static ObjectNode action(StubServer.Call c, ObjectNode action) {
        action.remove("key");
        action.put("timestamp", Store.now());
        action.set("agent", c.me());
        return action;
    }

    private static ObjectNode voiceMessage(ArrayNode list, String id) {
        ObjectNode v = Store.first(list, m -> m.path("uniqueId").asText().equals(id));
        if (v == null) {
            throw new StubServer.Status(404, "no such voice message");
        }
        return v;
    }

    /**
     * One page of the records of an extension or queue (field "extension" or "queue" of a record),
     * newest first: before gives older ones, since newer ones; otherPart keeps those with that number.
     */
    private static ObjectNode page(StubServer.Call c, String owner, String key) {
        Long before = number(c.q("before"));
        Long since = number(c.q("since"));
        String otherPart = c.q("otherPart");
        List<ObjectNode> records = Store.filter(c.store.list("callRecords"), r -> key.equals(r.path(owner).asText())
                && (before == null || Store.time(r.get("connected")) < before)
                && (since == null || Store.time(r.get("connected")) > since)
                && (otherPart == null || otherPart.isEmpty() || ContactRoutes.digits(r.path("number").path("number").asText()).equals(ContactRoutes.digits(otherPart))));
        records.sort((a, b) -> Long.compare(Store.time(b.get("connected")), Store.time(a.get("connected"))));
        boolean more = records.size() > PAGE;
        if (since == null && more) {
            records = records.subList(0, PAGE);
        }
        ObjectNode page = c.store.json.createObjectNode();
        page.put("entityKey", key);
        if (before != null) {
            page.put("before", before);
        }
        if (since != null) {
            page.put("since", since);
        }
        ArrayNode out = page.putArray("records");
        for (ObjectNode r : records) {
            // A queue call names its queue: the page carries the queue itself (key, name, description).
            ObjectNode queue = r.path("queue").isTextual() ? c.store.find("queues", r.path("queue").asText()) : null;
            if (queue == null) {
                out.add(r);
                continue;
            }
            ObjectNode copy = out.addObject();
            copy.setAll(r);
            ObjectNode q = copy.putObject("queue");
            q.set("key", queue.get("key"));
            q.set("name", queue.get("name"));
            q.set("description", queue.get("description"));
        }
        if (more && since == null) {
            page.put("nextBefore", Store.time(records.get(records.size() - 1).get("connected")));
        }
        long newest = records.isEmpty() ? (since == null ? System.currentTimeMillis() : since) : Store.time(records.get(0).get("connected"));
        page.put("nextSince", newest);
        return page;
    }

    private static Long number(String value) {
        return value == null || value.isEmpty() ? null : Long.valueOf(value);
    }

    /** Half a second of 8 kHz 16-bit mono silence as a WAV file. */
    static byte[] silentWav() {
        int samples = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        return b.array();
    }
}
