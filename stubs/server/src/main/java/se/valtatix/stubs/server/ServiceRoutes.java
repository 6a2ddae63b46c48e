/*
 * Replacement of the backend REST API for tests and the start command: the PBX services: queues
 * (members logging in and out, profiles, opening hours and calendar events), IVR refers,
 * conferences and meeting codes, chat channels with their sessions and members, the PBX licence,
 * sounds and omni-channel tickets, all in memory.
 */
package se.valtatix.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.function.Predicate;

final class ServiceRoutes {
    private static final Random RANDOM = new Random();
    private static final String MEMBERS = "channelMemberDTOs";

    private ServiceRoutes() {
    }

    static void register(StubServer s) {
        // Queues.
        s.get("/queues", c -> c.store.list("queues"));
        s.get("/queues/simpleQueues", c -> c.store.list("queues"));
        s.get("/queues/{queue}", c -> c.entity("queues", "queue"));
        s.put("/queues", c -> {
            ObjectNode update = c.object();
            ObjectNode queue = c.held("queues", update);
            update.remove("queueMembers");
            update.remove("queueCalls");
            return Store.merge(queue, update);
        });
        s.get("/queues/statistics/{queue}/summary", c -> c.entity("queues", "queue").with("statistics"));
        s.get("/queues/{queue}/allowedMembers", c -> c.store.list("extensions"));
        // A member logging in or out: the queue's member list and the login lists of the
        // member's profiles both show it.
        s.put("/queues/{queue}/queueMembers/{member}", c -> {
            ObjectNode queue = c.entity("queues", "queue");
            ObjectNode member = Store.first(queue.withArray("queueMembers"), m -> m.path("key").asText().equals(c.p("member")));
            if (member == null) {
                throw new StubServer.Status(404, "no such queue member");
            }
            ObjectNode update = c.object();
            update.remove("key");
            Store.merge(member, update);
            ObjectNode ext = c.store.find("extensions", member.path("extensionKey").asText());
            if (ext != null && member.has("loggedIn")) {
                for (JsonNode profile : ext.withArray("profiles")) {
                    for (JsonNode login : profile.withArray("queueLoginList")) {
                        if (queue.path("key").asText().equals(login.path("queueEntityKey").asText())) {
                            ((ObjectNode) login).set("loggedIn", member.get("loggedIn"));
                        }
                    }
                }
                String active = ext.path("activeProfile").path("key").asText();
                ObjectNode activeProfile = Store.first(ext.withArray("profiles"), p -> p.path("key").asText().equals(active));
                if (activeProfile != null) {
                    ext.set("activeProfile", activeProfile);
                }
            }
            return member;
        });
        s.post("/queues/{queue}/queueMember", c -> addMembers(c, c.store.json.createArrayNode().add(c.object())));
        s.post("/queues/{queue}/queueMembers", c -> addMembers(c, (ArrayNode) c.json()));
        s.delete("/queues/{queue}/queueMembers/{member}", c -> {
            ArrayNode members = c.entity("queues", "queue").withArray("queueMembers");
            Store.removeIf(members, m -> m.path("key").asText().equals(c.p("member")));
            return members;
        });
        s.put("/queues/{queue}/profiles/active", c -> ContactRoutes.activate(c, c.entity("queues", "queue"), c.object()));
        s.put("/queues/{queue}/profiles/{profile}", c -> {
            ObjectNode queue = c.entity("queues", "queue");
            ObjectNode profile = Store.first(queue.withArray("profiles"), p -> p.path("key").asText().equals(c.p("profile")));
            if (profile == null) {
                throw new StubServer.Status(404, "no such profile");
            }
            Store.merge(profile, c.object());
            if (profile.path("active").asBoolean()) {
                queue.set("activeProfile", profile);
            }
            return profile;
        });
        s.get("/queues/{queue}/calendar", c -> c.entity("queues", "queue").with("calendar"));
        s.put("/queues/{queue}/calendar/openingHours", c -> {
            ObjectNode calendar = c.entity("queues", "queue").with("calendar");
            calendar.set("openingHours", c.object());
            return calendar.get("openingHours");
        });
        s.post("/queues/{queue}/calendar/events", c -> {
            ObjectNode event = c.object();
            event.remove("key");
            return c.store.add(c.entity("queues", "queue").with("calendar").withArray("events"), "calendarevent", event);
        });
        s.put("/queues/{queue}/calendar/events/{event}", c -> Store.merge(event(c), c.object()));
        s.delete("/queues/{queue}/calendar/events/{event}", c -> {
            ObjectNode event = event(c);
            Store.removeIf(c.entity("queues", "queue").with("calendar").withArray("events"), e -> e == event);
            return event;
        });

        // IVR refers.
        s.get("/refers", c -> c.store.list("refers"));
        s.get("/refers/simpleRefers", c -> c.store.list("refers"));
        s.get("/refers/simpleRefers/{refer}", c -> c.entity("refers", "refer"));
        s.get("/refers/{refer}", c -> c.entity("refers", "refer"));
        s.put("/refers/{refer}/profiles/active", c -> ContactRoutes.activate(c, c.entity("refers", "refer"), c.object()));

        // Conferences; a chat session gets its own meeting on first ask.
        s.get("/conferences", c -> Store.filter(c.store.list("conferences"), n -> !n.has("chatSession")));
        s.get("/conferences/{conf}", c -> c.entity("conferences", "conf"));
        s.post("/conferences/{conf}", c -> updateConference(c, c.entity("conferences", "conf")));
        s.get("/conferences/chatsession/{chat}", c -> chatConference(c));
        s.post("/conferences/chatsession/{chat}", c -> updateConference(c, chatConference(c)));
        s.post("/conferences/chatsession/{chat}/pin", c -> chatConference(c).put("pin", digits(4)));
        s.get("/conferences/meetingcode/{code}", c -> withMembers(s, meeting(c)));
        s.open("GET", "/conferences/meetingcode/external/{code}", c -> withMembers(s, meeting(c)));

        // Chat channels.
        s.get("/channels", c -> c.store.list("channels"));
        s.get("/channels/{channel}", c -> c.entity("channels", "channel"));
        s.put("/channels/{channel}", c -> {
            ObjectNode update = c.object();
            update.remove("channelMemberDTOs");
            return Store.merge(c.entity("channels", "channel"), update);
        });
        s.get("/channels/{channel}/sessions", c -> channelChats(c, chat -> !chat.has("chatArchived")));
        s.get("/channels/{channel}/archived", c -> channelChats(c, chat -> chat.has("chatArchived")));
        s.get("/channels/{channel}/statistics", c -> c.entity("channels", "channel").with("statistics"));
        s.post("/channels/{channel}/members", c -> {
            ArrayNode members = c.entity("channels", "channel").withArray(MEMBERS);
            for (JsonNode key : c.json()) {
                ObjectNode ext = c.store.find("extensions", key.asText());
                if (ext != null && Store.first(members, m -> m.path("extensionKey").asText().equals(key.asText())) == null) {
                    ObjectNode member = c.store.json.createObjectNode();
                    member.put("extensionKey", ext.path("key").asText());
                    member.put("chatUserKey", ext.path("chatUserKey").asText());
                    member.put("loggedIn", false);
                    member.put("editable", true);
                    member.set("contactDTO", ext.get("contact"));
                    c.store.add(members, "channelmember", member);
                }
            }
            return members;
        });
        s.put("/channels/{channel}/members/{member}", c -> {
            ObjectNode member = Store.first(c.entity("channels", "channel").withArray(MEMBERS), m -> m.path("key").asText().equals(c.p("member")));
            if (member == null) {
                throw new StubServer.Status(404, "no such channel member");
            }
            return Store.merge(member, c.object());
        });
        s.delete("/channels/{channel}/members/{member}", c -> {
            ArrayNode members = c.entity("channels", "channel").withArray(MEMBERS);
            Store.removeIf(members, m -> m.path("key").asText().equals(c.p("member")));
            return members;
        });
        s.put("/channels/{channel}/profiles/active", c -> ContactRoutes.activate(c, c.entity("channels", "channel"), c.object()));

        s.get("/flow/pbx/license", c -> c.store.object("pbxLicense"));

        // Sounds: private ones are the signed-in user's own.
        s.get("/sounds", c -> {
            boolean withPrivate = !"false".equals(c.q("includePrivate"));
            return Store.filter(c.store.list("sounds"), n -> !n.path("privateSound").asBoolean()
                    || withPrivate && c.meKey().equals(n.path("owner").asText()));
        });
        s.post("/sounds", c -> {
            ObjectNode sound = c.object();
            sound.remove("key");
            sound.put("owner", c.meKey());
            return c.store.add(c.store.list("sounds"), "usersound", sound);
        });
        s.post("/sounds/{sound}", c -> {
            ObjectNode sound = c.entity("sounds", "sound");
            c.store.blobs.put("sound:" + sound.path("key").asText(), c.body);
            sound.put("uploaded", Store.now());
            return sound;
        });
        s.put("/sounds/{sound}", c -> Store.merge(c.entity("sounds", "sound"), c.object()));
        s.delete("/sounds/{sound}", c -> {
            c.entity("sounds", "sound");
            c.store.remove("sounds", c.p("sound"));
            return null;
        });

        // Omni-channel tickets.
        s.get("/tickets/displayTicketTab", c -> !c.store.list("tickets").isEmpty());
        s.get("/tickets/all", c -> page(c, Store.filter(c.store.list("tickets"), t -> true)));
        s.get("/tickets/open/assignedtome", c -> page(c, Store.filter(c.store.list("tickets"),
                t -> isOpen(t) && c.meKey().equals(t.path("assignee").asText()))));
        s.get("/tickets/open/unassigned", c -> page(c, Store.filter(c.store.list("tickets"),
                t -> isOpen(t) && !t.hasNonNull("assignee"))));
        s.get("/tickets/archived", c -> page(c, Store.filter(c.store.list("tickets"), t -> !isOpen(t))));
        s.get("/tickets/recentlyUpdated", c -> {
            long since = c.q("since") == null ? 0 : Long.parseLong(c.q("since"));
            return page(c, Store.filter(c.store.list("tickets"), t -> Store.time(t.get("lastUpdate")) > since));
        });
        s.get("/tickets/{ticket}/events", c -> c.entity("tickets", "ticket").withArray("events"));
        s.get("/tickets/{ticket}/related", c -> {
            ObjectNode ticket = c.entity("tickets", "ticket");
            String visitor = ticket.path("visitorDetails").path("key").asText();
            return page(c, Store.filter(c.store.list("tickets"), t -> t != ticket && visitor.equals(t.path("visitorDetails").path("key").asText())));
        });
        s.put("/tickets", c -> {
            ObjectNode update = c.object();
            ObjectNode ticket = c.held("tickets", update);
            String assignee = ticket.path("assignee").asText(null);
            update.remove("events");
            // Whether a conversation goes on is the server's; the app's DTO sends its primitive as false.
            update.remove("hasActiveConversationKey");
            Store.merge(ticket, update);
            if (!update.has("assignee")) {
                ticket.remove("assignee");
            }
            String now = ticket.path("assignee").asText(null);
            if (!Objects.equals(now, assignee)) {
                ObjectNode changed = event(c, ticket, "AssigneeChanged");
                changed.put("actor", c.meKey());
                changed.put("oldValue", assignee);
                changed.put("newValue", now);
            }
            ticket.put("lastUpdate", Store.now());
            return ticket;
        });
        s.put("/tickets/{ticket}/members", c -> {
            ObjectNode ticket = c.entity("tickets", "ticket");
            ArrayNode members = ticket.withArray("members");
            for (JsonNode key : c.json()) {
                if (!contains(members, key.asText())) {
                    members.add(key.asText());
                }
            }
            ticket.put("lastUpdate", Store.now());
            return ticket;
        });
        s.delete("/tickets/{ticket}/members/{ext}", c -> {
            ObjectNode ticket = c.entity("tickets", "ticket");
            ArrayNode members = ticket.withArray("members");
            for (int i = members.size() - 1; i >= 0; i--) {
                if (members.get(i).asText().equals(c.p("ext"))) {
                    members.remove(i);
                }
            }
            ticket.put("lastUpdate", Store.now());
            return ticket;
        });
        s.put("/tickets/{ticket}/internalNotes", c -> note(c, "OmniInternalNoteTicketEvent"));
        s.post("/tickets/{ticket}/sms", c -> note(c, "OmniSmsNoteTicketEvent"));
    }

    private static ArrayNode addMembers(StubServer.Call c, ArrayNode wanted) {
        ArrayNode members = c.entity("queues", "queue").withArray("queueMembers");
        for (JsonNode m : wanted) {
            ObjectNode member = ((ObjectNode) m).deepCopy();
            String ext = member.path("extensionKey").asText();
            if (Store.first(members, x -> x.path("extensionKey").asText().equals(ext)) == null) {
                ObjectNode held = c.store.find("extensions", ext);
                if (held != null) {
                    member.set("contact", held.get("contact"));
                }
                member.remove("key");
                member.put("editable", true);
                c.store.add(members, "queuemember", member);
            }
        }
        return members;
    }

    private static ObjectNode event(StubServer.Call c) {
        ObjectNode event = Store.first(c.entity("queues", "queue").with("calendar").withArray("events"), e -> e.path("key").asText().equals(c.p("event")));
        if (event == null) {
            throw new StubServer.Status(404, "no such event");
        }
        return event;
    }

    private static ObjectNode updateConference(StubServer.Call c, ObjectNode conference) throws Exception {
        ObjectNode update = c.object();
        update.remove("meetingCode");
        return Store.merge(conference, update);
    }

    private static ObjectNode chatConference(StubServer.Call c) {
        ObjectNode chat = c.entity("chats", "chat");
        String key = chat.path("key").asText();
        ObjectNode conference = Store.first(c.store.list("conferences"), n -> key.equals(n.path("chatSession").asText()));
        if (conference == null) {
            conference = c.store.json.createObjectNode();
            conference.put("chatSession", key);
            conference.put("name", chat.path("name").asText("Meeting"));
            conference.put("meetingCode", digits(9));
            conference.put("pin", digits(4));
            c.store.add(c.store.list("conferences"), "userconference", conference);
            chat.put("meetingCode", conference.path("meetingCode").asText());
        }
        return conference;
    }

    private static ObjectNode meeting(StubServer.Call c) {
        ObjectNode conference = Store.first(c.store.list("conferences"), n -> c.p("code").equals(n.path("meetingCode").asText()));
        if (conference == null) {
            throw new StubServer.Status(404, "no meeting with that code");
        }
        return conference;
    }

    /** The meeting's members: who is in its video room (the room is the SHA-256 hex of the code). */
    private static ObjectNode withMembers(StubServer s, ObjectNode conference) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(conference.path("meetingCode").asText().getBytes(StandardCharsets.UTF_8));
        ArrayNode members = conference.putArray("conferenceMembers");
        s.groupCall.joinTimes(String.format("%064x", new BigInteger(1, hash))).forEach((name, joined) -> members.addObject()
                .put("key", "userconferencemember-" + members.size()).put("displayName", name).put("joinTime", Store.format(joined)));
        return conference;
    }

    private static ArrayNode channelChats(StubServer.Call c, Predicate<ObjectNode> test) {
        String channel = c.entity("channels", "channel").path("key").asText();
        ArrayNode out = c.store.json.createArrayNode();
        for (ObjectNode chat : Store.filter(c.store.list("chats"), n -> channel.equals(n.path("channelEntityKey").asText()) && test.test(n))) {
            out.add(ChatRoutes.view(c, chat));
        }
        return out;
    }

    private static boolean isOpen(ObjectNode ticket) {
        return "open".equals(ticket.path("state").asText());
    }

    /** Newest first, cut to the page asked for (no page size: all of them). */
    private static ArrayNode page(StubServer.Call c, List<ObjectNode> tickets) {
        tickets.sort((a, b) -> Long.compare(Store.time(b.get("lastUpdate")), Store.time(a.get("lastUpdate"))));
        int size = c.q("pageSize") == null ? 25 : Integer.parseInt(c.q("pageSize"));
        int number = c.q("pageNumber") == null ? 0 : Integer.parseInt(c.q("pageNumber"));
        int from = size > 0 ? Math.min(tickets.size(), size * number) : 0;
        int to = size > 0 ? Math.min(tickets.size(), from + size) : tickets.size();
        ArrayNode out = c.store.json.createArrayNode();
        tickets.subList(from, to).forEach(out::add);
        return out;
    }

    private static ObjectNode event(StubServer.Call c, ObjectNode ticket, String subtype) {
        ObjectNode event = c.store.json.createObjectNode();
        event.put("DTOSubtype", subtype);
        event.put("timeStamp", Store.now());
        // Notes and SMS carry note keys; the ticket's log entries (assignee changes) log keys.
        return c.store.add(ticket.withArray("events"), subtype.endsWith("NoteTicketEvent") ? "omniinternalnote" : "omniticketlog", event);
    }

    /** An internal note or an SMS written by the signed-in user on the ticket. */
    private static ObjectNode note(StubServer.Call c, String subtype) throws Exception {
        ObjectNode ticket = c.entity("tickets", "ticket");
        ObjectNode note = event(c, ticket, subtype);
        ObjectNode body = c.object();
        body.remove("key");
        body.remove("DTOSubtype");
        note.setAll(body);
        note.put("sender", c.meKey());
        note.put("timeStamp", Store.now());
        ticket.put("lastUpdate", Store.now());
        return note;
    }

    private static boolean contains(ArrayNode texts, String text) {
        for (JsonNode t : texts) {
            if (text.equals(t.asText())) {
                return true;
            }
        }
        return false;
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(RANDOM.nextInt(10));
        }
        return b.toString();
    }
}
