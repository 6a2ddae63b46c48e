/*
 * Replacement of the backend REST API for tests and the start command: chats (sessions, rooms,
 * messages, posts, likes, comments, members, admins, mute, archive, unread, room image,
 * attachments and a picture's preview, link previews) kept in memory. A session's latest message and unread count are worked out from
 * its messages on each read.
 */
package se.valtatix.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class ChatRoutes {
    private static final int PAGE = 50;
    /** The longer side of a picture's preview, in pixels. */
    private static final int PREVIEW = 100;

    private ChatRoutes() {
    }

    static void register(StubServer s) {
        s.get("/chats", c -> {
            ArrayNode out = c.store.json.createArrayNode();
            for (ObjectNode chat : Store.filter(c.store.list("chats"), chat -> isMember(c, chat))) {
                out.add(view(c, chat));
            }
            return out;
        });
        s.get("/chats/public", c -> {
            ArrayNode out = c.store.json.createArrayNode();
            for (ObjectNode chat : Store.filter(c.store.list("chats"), chat -> "public".equals(chat.path("roomType").asText()))) {
                out.add(view(c, chat));
            }
            return out;
        });
        s.get("/chats/{chat}", c -> view(c, c.entity("chats", "chat")));
        // A new session or room: the signed-in user joins as owner (and admin of a room).
        s.put("/chats", c -> {
            ObjectNode chat = c.object();
            chat.remove("key");
            ObjectNode me = chatUser(c);
            String type = chat.path("roomType").asText("session");
            if (chat.path("isChatRoom").asBoolean() || !"session".equals(type)) {
                chat.put("isChatRoom", true);
                chat.put("roomType", "session".equals(type) ? "room" : type);
                chat.putArray("admins").add(me.path("key").asText());
            } else {
                chat.put("roomType", "session");
                ObjectNode existing = findSession(c, chat.withArray("members"));
                if (existing != null) {
                    return view(c, existing);
                }
            }
            chat.set("owner", me);
            ArrayNode members = chat.withArray("members");
            if (Store.first(members, m -> m.path("key").asText().equals(me.path("key").asText())) == null) {
                members.add(me);
            }
            for (JsonNode m : members) {
                fillUser(c, (ObjectNode) m);
            }
            return view(c, c.store.add(c.store.list("chats"), "chatsession", chat));
        });
        s.post("/chats", c -> {
            ObjectNode update = c.object();
            ObjectNode chat = c.store.find("chats", update.path("key").asText());
            if (chat == null) {
                throw new StubServer.Status(404, "no such chat");
            }
            for (String field : new String[] {"name", "description", "roomDescription", "roomType"}) {
                if (update.hasNonNull(field)) {
                    chat.set(field, update.get(field));
                }
            }
            return null;
        });
        s.delete("/chats/{chat}", c -> {
            ObjectNode chat = c.entity("chats", "chat");
            c.store.remove("chats", chat.path("key").asText());
            Store.removeIf(c.store.list("messages"), m -> m.path("chat").asText().equals(chat.path("key").asText()));
            return null;
        });
        s.put("/chats/{chat}", c -> null); // is typing: nobody else is told in this stand-in
        s.get("/chats/{chat}/details", c -> {
            List<ObjectNode> messages = messages(c, c.p("chat"));
            ObjectNode details = c.store.json.createObjectNode();
            details.put("numberOfFiles", messages.stream().filter(m -> m.has("attachment")).count());
            details.put("numberOfImages", messages.stream().filter(m -> isImage(m)).count());
            details.put("numberOfPosts", messages.stream().filter(m -> "ChatPostDTO".equals(m.path("DTOSubtype").asText())).count());
            return details;
        });
        s.put("/chats/{chat}/archived", c -> {
            ObjectNode chat = c.entity("chats", "chat");
            chat.putObject("chatArchived").put("archived", Store.now());
            return view(c, chat);
        });
        s.delete("/chats/{chat}/archived", c -> {
            ObjectNode chat = c.entity("chats", "chat");
            chat.remove("chatArchived");
            return view(c, chat);
        });
        s.put("/chats/{chat}/mute", c -> {
            c.entity("chats", "chat").set("chatMuted", c.object());
            return null;
        });
        s.delete("/chats/{chat}/mute", c -> {
            c.entity("chats", "chat").remove("chatMuted");
            return null;
        });
        // Unread again: the read mark goes back to before the latest message from someone else.
        s.put("/chats/{chat}/unread", c -> {
            ObjectNode chat = c.entity("chats", "chat");
            List<ObjectNode> messages = messages(c, chat.path("key").asText());
            String mine = chatUser(c).path("key").asText();
            String mark = null;
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (!mine.equals(messages.get(i).path("from").path("key").asText())) {
                    mark = i > 0 ? messages.get(i - 1).path("key").asText() : null;
                    break;
                }
            }
            if (mark == null) {
                chat.remove("lastReadMessage");
                chat.put("unreadFromStart", true);
            } else {
                chat.put("lastReadMessage", mark);
            }
            return view(c, chat);
        });

        // Members and admins.
        s.put("/chats/{chat}/members", c -> invite(c, c.entity("chats", "chat"), c.object()));
        s.post("/chats/{chat}/members", c -> {
            ObjectNode chat = c.entity("chats", "chat");
            ArrayNode out = c.store.json.createArrayNode();
            for (JsonNode u : c.json()) {
                out.add(invite(c, chat, (ObjectNode) u));
            }
            return out;
        });
        s.delete("/chats/{chat}/members/{user}", c -> {
            ObjectNode chat = c.entity("chats", "chat");
            Store.removeIf(chat.withArray("members"), m -> m.path("key").asText().equals(c.p("user")));
            removeText(chat.withArray("admins"), c.p("user"));
            return null;
        });
        s.post("/chats/{chat}/admins", c -> {
            ObjectNode chat = c.entity("chats", "chat");
            String user = c.object().path("key").asText();
            removeText(chat.withArray("admins"), user);
            chat.withArray("admins").add(user);
            return c.store.json.getNodeFactory().textNode(user);
        });
        s.delete("/chats/{chat}/admins/{user}", c -> {
            removeText(c.entity("chats", "chat").withArray("admins"), c.p("user"));
            return c.store.json.getNodeFactory().textNode(c.p("user"));
        });

        // Messages.
        s.get("/chats/{chat}/messages", c -> {
            ObjectNode chat = c.entity("chats", "chat");
            List<ObjectNode> all = filtered(c, messages(c, c.p("chat")), c.q("contentFilter"));
            String since = c.q("since");
            if (since != null && !since.isEmpty()) {
                long after = id(since);
                return withRead(c, chat, Store.filterList(all, m -> id(m.path("key").asText()) > after));
            }
            return withRead(c, chat, all.subList(Math.max(0, all.size() - PAGE), all.size()));
        });
        s.get("/chats/{chat}/messages/{before}", c -> {
            ObjectNode chat = c.entity("chats", "chat");
            long before = id(c.p("before"));
            List<ObjectNode> older = Store.filterList(filtered(c, messages(c, c.p("chat")), c.q("contentFilter")),
                    m -> id(m.path("key").asText()) < before);
            return withRead(c, chat, older.subList(Math.max(0, older.size() - PAGE), older.size()));
        });
        s.put("/chats/{chat}/messages", c -> send(c, c.object()));
        s.post("/chats/{chat}/posts", c -> {
            ObjectNode post = c.object();
            post.put("DTOSubtype", "ChatPostDTO");
            return send(c, post);
        });
        // The read mark moves to the message named.
        s.post("/chats/{chat}/messages", c -> {
            ObjectNode chat = c.entity("chats", "chat");
            ObjectNode update = c.object();
            if (update.path("read").asBoolean()) {
                chat.put("lastReadMessage", update.path("key").asText());
                chat.remove("unreadFromStart");
            }
            return null;
        });
        s.get("/chats/{chat}/messages/{message}/likes", c -> message(c).withArray("likedBy"));
        s.post("/chats/{chat}/messages/{message}/likes", c -> {
            ObjectNode post = message(c);
            ObjectNode me = chatUser(c);
            ArrayNode likes = post.withArray("likedBy");
            if (Store.first(likes, u -> u.path("key").asText().equals(me.path("key").asText())) == null) {
                likes.add(me);
            }
            post.put("likeCount", likes.size());
            return likes;
        });
        s.delete("/chats/{chat}/messages/{message}/likes/{user}", c -> {
            ObjectNode post = message(c);
            ArrayNode likes = post.withArray("likedBy");
            Store.removeIf(likes, u -> u.path("key").asText().equals(c.p("user")));
            post.put("likeCount", likes.size());
            return likes;
        });
        s.get("/chats/{chat}/messages/{message}/chatcomments", c -> message(c).withArray("chatComments"));
        s.post("/chats/{chat}/messages/{message}/chatcomments", c -> {
            ObjectNode post = message(c);
            ObjectNode comment = c.object();
            comment.put("parentChatMessageKey", post.path("key").asText());
            comment.put("sent", Store.now());
            comment.set("from", chatUser(c));
            c.store.add(post.withArray("chatComments"), "chatcomment", comment);
            post.put("commentCount", post.withArray("chatComments").size());
            return comment;
        });

        // Room image and attachments (binary).
        s.get("/chats/{chat}/roomImage", c -> blob(c, "roomImage:" + c.entity("chats", "chat").path("key").asText()));
        s.post("/chats/{chat}/roomImage", c -> {
            ObjectNode chat = c.entity("chats", "chat");
            c.store.blobs.put("roomImage:" + chat.path("key").asText(), c.body);
            chat.put("roomImageResource", "roomImage");
            return view(c, chat);
        });
        s.delete("/chats/{chat}/roomImage", c -> {
            ObjectNode chat = c.entity("chats", "chat");
            c.store.blobs.remove("roomImage:" + chat.path("key").asText());
            chat.remove("roomImageResource");
            return null;
        });
        s.post("/attachments/{fileEnding}", c -> {
            String uuid = UUID.randomUUID().toString();
            c.store.blobs.put("attachment:" + uuid, c.body);
            ObjectNode attachment = c.store.json.createObjectNode();
            attachment.put("uuid", uuid);
            String ending = c.p("fileEnding");
            attachment.put("fileName", uuid + (ending.isEmpty() ? "" : "." + ending));
            attachment.put("size", c.body.length);
            byte[] preview = preview(c.body);
            if (preview != null) {
                attachment.put("previewData", preview);
            }
            return attachment;
        });
        s.get("/chats/{chat}/attachment/{uuid}", c -> blob(c, "attachment:" + c.p("uuid")));
        s.get("/opengraph", c -> {
            ArrayNode out = c.store.json.createArrayNode();
            String urls = c.q("openGraphUrls");
            if (urls != null) {
                for (String url : urls.split(",")) {
                    ObjectNode og = Store.first(c.store.list("openGraph"), o -> url.equals(o.path("urlString").asText()));
                    if (og == null) {
                        og = readOpenGraph(c, url);
                    }
                    if (og != null) {
                        out.add(og);
                    }
                }
            }
            return out;
        });
    }

    /** A small PNG copy of a picture (AttachmentDTO.previewData, which the app decodes to size its view); null for no picture. */
    private static byte[] preview(byte[] file) {
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(file));
            if (picture == null) {
                return null;
            }
            double scale = Math.min(1, (double) PREVIEW / Math.max(picture.getWidth(), picture.getHeight()));
            int w = Math.max(1, (int) Math.round(picture.getWidth() * scale));
            int h = Math.max(1, (int) Math.round(picture.getHeight() * scale));
            BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            small.createGraphics().drawImage(picture.getScaledInstance(w, h, Image.SCALE_AREA_AVERAGING), 0, 0, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** The preview of a page not in the data file: its og:title (or title), read once and kept; null when unreadable. */
    private static ObjectNode readOpenGraph(StubServer.Call c, String url) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setConnectTimeout(2000);
            http.setReadTimeout(2000);
            String page;
            try (InputStream in = http.getInputStream()) {
                page = new String(in.readNBytes(200_000), StandardCharsets.UTF_8);
            }
            Matcher m = Pattern.compile("<meta[^>]+property=\"og:title\"[^>]+content=\"([^\"]*)\"|<title[^>]*>([^<]*)<", Pattern.CASE_INSENSITIVE).matcher(page);
            if (!m.find()) {
                return null;
            }
            ObjectNode og = c.store.list("openGraph").addObject();
            og.put("urlString", url);
            og.put("title", (m.group(1) != null ? m.group(1) : m.group(2)).trim());
            return og;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The signed-in user as a chat user (ChatUserDTO). */
    static ObjectNode chatUser(StubServer.Call c) {
        ObjectNode me = c.me();
        ObjectNode user = c.store.json.createObjectNode();
        user.put("key", me.path("chatUserKey").asText());
        user.put("extensionKey", me.path("key").asText());
        user.set("contact", me.get("contact"));
        return user;
    }

    /** Completes a chat user from the extension it names (by extensionKey or by the extension's chatUserKey). */
    private static void fillUser(StubServer.Call c, ObjectNode user) {
        ObjectNode ext = Store.first(c.store.list("extensions"), e -> e.path("key").asText().equals(user.path("extensionKey").asText())
                || e.path("chatUserKey").asText().equals(user.path("key").asText()));
        if (ext != null) {
            user.put("key", ext.path("chatUserKey").asText());
            user.put("extensionKey", ext.path("key").asText());
            user.set("contact", ext.get("contact"));
        }
    }

    private static ObjectNode invite(StubServer.Call c, ObjectNode chat, ObjectNode user) {
        fillUser(c, user);
        ArrayNode members = chat.withArray("members");
        if (Store.first(members, m -> m.path("key").asText().equals(user.path("key").asText())) == null) {
            members.add(user);
        }
        return user;
    }

    /** A one-to-one session with exactly these members (plus the signed-in user), if there is one. */
    private static ObjectNode findSession(StubServer.Call c, ArrayNode members) {
        String mine = chatUser(c).path("key").asText();
        return Store.first(c.store.list("chats"), chat -> {
            if (chat.path("isChatRoom").asBoolean() || !isMember(c, chat)) {
                return false;
            }
            for (JsonNode m : members) {
                ObjectNode u = ((ObjectNode) m).deepCopy();
                fillUser(c, u);
                String k = u.path("key").asText();
                if (!k.equals(mine) && Store.first(chat.withArray("members"), x -> x.path("key").asText().equals(k)) == null) {
                    return false;
                }
            }
            return chat.withArray("members").size() == members.size() + (Store.first(members, m -> mine.equals(m.path("key").asText())) == null ? 1 : 0);
        });
    }

    private static ObjectNode send(StubServer.Call c, ObjectNode message) {
        ObjectNode chat = c.entity("chats", "chat");
        message.remove("key");
        message.put("chat", chat.path("key").asText());
        message.put("sent", Store.now());
        message.set("from", chatUser(c));
        c.store.add(c.store.list("messages"), "chatmessage", message);
        chat.put("lastReadMessage", message.path("key").asText());
        chat.remove("unreadFromStart");
        chat.remove("chatArchived");
        return message.deepCopy().put("read", true);
    }

    private static boolean isMember(StubServer.Call c, ObjectNode chat) {
        String mine = c.me().path("chatUserKey").asText();
        return Store.first(chat.withArray("members"), m -> mine.equals(m.path("key").asText())) != null;
    }

    static List<ObjectNode> messages(StubServer.Call c, String chat) {
        List<ObjectNode> list = Store.filter(c.store.list("messages"), m -> chat.equals(m.path("chat").asText()));
        list.sort((a, b) -> Long.compare(id(a.path("key").asText()), id(b.path("key").asText())));
        return list;
    }

    private static List<ObjectNode> filtered(StubServer.Call c, List<ObjectNode> messages, String filter) {
        if ("files".equals(filter)) {
            return Store.filterList(messages, m -> m.has("attachment") && !isImage(m));
        } else if ("images".equals(filter)) {
            return Store.filterList(messages, ChatRoutes::isImage);
        } else if ("posts".equals(filter)) {
            return Store.filterList(messages, m -> "ChatPostDTO".equals(m.path("DTOSubtype").asText()));
        }
        return messages;
    }

    private static boolean isImage(ObjectNode m) {
        String name = m.path("attachment").path("fileName").asText("").toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif");
    }

    private static ObjectNode message(StubServer.Call c) {
        ObjectNode m = c.store.find("messages", c.p("message"));
        if (m == null) {
            throw new StubServer.Status(404, "no such message");
        }
        return m;
    }

    /** A session as the signed-in user sees it: with its latest message and unread count. */
    static ObjectNode view(StubServer.Call c, ObjectNode chat) {
        ObjectNode out = chat.deepCopy();
        List<ObjectNode> messages = messages(c, chat.path("key").asText());
        String mine = chatUser(c).path("key").asText();
        long read = chat.path("unreadFromStart").asBoolean() ? -1 : id(chat.path("lastReadMessage").asText("x-0"));
        if (!chat.has("lastReadMessage") && !chat.path("unreadFromStart").asBoolean()) {
            read = Long.MAX_VALUE;
        }
        int unread = 0;
        for (ObjectNode m : messages) {
            if (id(m.path("key").asText()) > read && !mine.equals(m.path("from").path("key").asText())) {
                unread++;
            }
        }
        out.remove("unreadFromStart");
        out.put("numberOfUnreadMessages", unread);
        out.put("numberOfActiveMembers", chat.withArray("members").size());
        if (!messages.isEmpty()) {
            out.set("latestMessage", withRead(c, chat, messages.subList(messages.size() - 1, messages.size())).get(0));
        }
        return out;
    }

    /** Copies of messages with read set as the signed-in user sees them: their own, or up to the session's read mark. */
    private static ArrayNode withRead(StubServer.Call c, ObjectNode chat, List<ObjectNode> messages) {
        String mine = chatUser(c).path("key").asText();
        long read = chat.path("unreadFromStart").asBoolean() ? -1
                : chat.has("lastReadMessage") ? id(chat.path("lastReadMessage").asText()) : Long.MAX_VALUE;
        ArrayNode out = c.store.json.createArrayNode();
        for (ObjectNode m : messages) {
            out.add(m.deepCopy().put("read", id(m.path("key").asText()) <= read || mine.equals(m.path("from").path("key").asText())));
        }
        return out;
    }

    private static void removeText(ArrayNode list, String text) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (text.equals(list.get(i).asText())) {
                list.remove(i);
            }
        }
    }

    private static byte[] blob(StubServer.Call c, String name) {
        byte[] b = c.store.blobs.get(name);
        if (b == null) {
            throw new StubServer.Status(404, "nothing stored");
        }
        return b;
    }

    static long id(String key) {
        try {
            return Long.parseLong(key.substring(key.lastIndexOf('-') + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
