/*
 * Replacement of the video-meeting signalling server (the "groupcall" WebSocket of the KMS servers)
 * for tests and the start command: a plain ws:// server on 127.0.0.1 (a minimal RFC 6455 server over
 * a ServerSocket, text frames only) that keeps the rooms in memory. A client enters a room's lobby,
 * joins the room under its name and is told who is already there; the others are told of its
 * arrival, of its tracks being enabled or disabled and of its leaving. A video request gets an
 * answer made from its offer (there is no media server behind it).
 */
package se.valtatix.stubs.groupcall;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Accepts each client on its own daemon thread, answers the WebSocket upgrade, then reads text
 * frames and hands each JSON message to handle until the client closes or an error occurs, when
 * leave removes it from its room and tells the others. Rooms are a shared map of connection lists;
 * a client that has only entered the lobby has no name, so participants, joinTimes and toOthers
 * skip it. The existingParticipants list is built before the joiner's name is set, so it holds
 * only the others. Replies go out unmasked through the synchronized send, so messages from
 * different reader threads do not interleave on one socket.
 */
public class GroupCallServer {
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ObjectMapper json = new ObjectMapper();
    private final Map<String, List<Connection>> rooms = new ConcurrentHashMap<>();
    private ServerSocket serverSocket;

    /** One client: its socket, the room it is in and the name it joined under. */
    private final class Connection {
        final Socket socket;
        String room;
        String name;
        long joined;

        Connection(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(ObjectNode message) {
            try {
                byte[] payload = json.writeValueAsBytes(message);
                OutputStream out = socket.getOutputStream();
                out.write(0x81);
                if (payload.length < 126) {
                    out.write(payload.length);
                } else if (payload.length < 65536) {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length & 0xff);
                } else {
                    out.write(127);
                    for (int shift = 56; shift >= 0; shift -= 8) out.write((int) ((long) payload.length >> shift) & 0xff);
                }
                out.write(payload);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Starts listening on a free port of 127.0.0.1 and returns the URL the app connects to. */
    public String start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread reader = new Thread(() -> serve(new Connection(socket)), "groupcall-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "groupcall-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return "ws://127.0.0.1:" + serverSocket.getLocalPort() + "/groupcall";
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /** The names of those who have joined the room. */
    public List<String> participants(String room) {
        return List.copyOf(joinTimes(room).keySet());
    }

    /** When each of those who have joined the room joined it (epoch milliseconds), by name, in joining order. */
    public Map<String, Long> joinTimes(String room) {
        Map<String, Long> times = new LinkedHashMap<>();
        for (Connection c : rooms.getOrDefault(room, List.of())) if (c.name != null) times.put(c.name, c.joined);
        return times;
    }

    private void serve(Connection connection) {
        try {
            DataInputStream in = new DataInputStream(connection.socket.getInputStream());
            handshake(in, connection.socket.getOutputStream());
            String text;
            while ((text = readText(in)) != null) handle(connection, (ObjectNode) json.readTree(text));
        } catch (Exception ignored) {
        } finally {
            leave(connection);
            connection.close();
        }
    }

    private void handshake(InputStream in, OutputStream out) throws Exception {
        String key = null;
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
        }
        if (key == null) throw new IOException("Not a WebSocket request");
        String accept = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) throw new IOException("Closed during the handshake");
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.US_ASCII);
    }

    /** The next text message (fragments joined), or null when the client closes. Pings are dropped. */
    private static String readText(DataInputStream in) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int head = in.read();
            if (head < 0) return null;
            int opcode = head & 0x0f;
            int second = in.readUnsignedByte();
            long length = second & 0x7f;
            if (length == 126) length = in.readUnsignedShort();
            else if (length == 127) length = in.readLong();
            byte[] mask = new byte[4];
            if ((second & 0x80) != 0) in.readFully(mask);
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            if (opcode == 8) return null;
            if (opcode == 0 || opcode == 1) message.write(payload);
            if ((head & 0x80) != 0 && (opcode == 0 || opcode == 1)) return message.toString(StandardCharsets.UTF_8);
        }
    }

    private ObjectNode message(String id) {
        return json.createObjectNode().put("id", id);
    }

    private void toOthers(Connection from, ObjectNode message) {
        for (Connection c : rooms.getOrDefault(from.room, List.of())) if (c != from && c.name != null) c.send(message);
    }

    private void handle(Connection connection, ObjectNode m) {
        switch (m.path("id").asText()) {
            case "enterLobby":
                connection.room = m.path("room").asText();
                rooms.computeIfAbsent(connection.room, r -> new CopyOnWriteArrayList<>()).add(connection);
                connection.send(message("lobby"));
                break;
            case "joinRoom":
                connection.room = m.path("room").asText();
                List<Connection> room = rooms.computeIfAbsent(connection.room, r -> new CopyOnWriteArrayList<>());
                if (!room.contains(connection)) room.add(connection);
                ObjectNode existing = message("existingParticipants");
                ArrayNode data = existing.putArray("data");
                for (String name : participants(connection.room)) data.add(name);
                connection.name = m.path("name").asText();
                connection.joined = System.currentTimeMillis();
                connection.send(message("roomJoined").put("reconnectionToken", m.hasNonNull("reconnectionToken")
                        ? m.get("reconnectionToken").asText() : UUID.randomUUID().toString()));
                connection.send(existing);
                toOthers(connection, message("newParticipantArrived").put("name", connection.name));
                break;
            case "trackEnabled":
            case "trackDisabled":
                toOthers(connection, m);
                break;
            case "receiveVideoFrom":
                String answer = m.path("sdpOffer").asText().replace("a=sendrecv", "a=recvonly");
                connection.send(message("receiveVideoAnswer").put("name", m.path("sender").asText()).put("sdpAnswer", answer));
                break;
            case "ping":
                connection.send(message("pong").put("uuid", m.path("uuid").asText()));
                break;
            default:
                break;
        }
    }

    private void leave(Connection connection) {
        if (connection.room == null) return;
        rooms.getOrDefault(connection.room, List.of()).remove(connection);
        if (connection.name != null) toOthers(connection, message("participantLeft").put("name", connection.name));
    }
}
