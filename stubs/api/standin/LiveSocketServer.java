// Part of the API stand-in (stands in for the live rooms' socket server, which can't be had); see ApiServer and the README.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the live rooms' socket server: a TCP server on 127.0.0.1 (ephemeral port). A client joins a
 * room by sending the signal socket.SocketClient writes ({sn, type, liveid, dotype}); each new message of a
 * room (LiveArea calls push when a speech or comment is added) is sent to the room's clients as
 * {"liveid":..,"dotype":..} (dotype 1: a host's speech, 3: a comment). Started by LiveArea.register, which
 * points socket.SocketClient at it with the system properties socket.host and socket.port. One server serves
 * the whole JVM (each Robolectric sandbox loads these classes anew): push hands the message to it over a
 * connection of its own ({"push":1, liveid, dotype}).
 */
public final class LiveSocketServer {

    private static final Map<String, List<Writer>> ROOMS = new ConcurrentHashMap<>();
    private static ServerSocket server;

    private LiveSocketServer() {
    }

    /** Starts the server once a JVM and points the app's socket at it. */
    public static void start() throws IOException {
        synchronized (System.class) {
            if (System.getProperty("socket.port") == null) {
                server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                Thread accept = new Thread(LiveSocketServer::accept, "live-socket-standin");
                accept.setDaemon(true);
                accept.start();
                System.setProperty("socket.host", "127.0.0.1");
                System.setProperty("socket.port", String.valueOf(server.getLocalPort()));
            }
        }
    }

    /** Tells a room's clients that a message of this kind was added. */
    public static void push(Object liveid, int dotype) throws IOException {
        JSONObject message = new JSONObject(true);
        message.put("push", 1);
        message.put("liveid", Integer.valueOf(String.valueOf(liveid)));
        message.put("dotype", dotype);
        try (Socket s = new Socket("127.0.0.1", Integer.getInteger("socket.port"))) {
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            out.write(message.toJSONString());
            out.flush();
        }
    }

    /** Sends the room's clients the message. */
    private static void relay(JSONObject message) {
        message.remove("push");
        for (Writer out : room(message.getString("liveid"))) {
            try {
                synchronized (out) {
                    out.write(message.toJSONString());
                    out.flush();
                }
            } catch (IOException e) {
                room(message.getString("liveid")).remove(out);
            }
        }
    }

    private static List<Writer> room(String liveid) {
        return ROOMS.computeIfAbsent(liveid, k -> new CopyOnWriteArrayList<>());
    }

    private static void accept() {
        while (true) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> serve(client), "live-socket-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the client's signals (JSON objects one after another); the first joins it to its room or is a push. */
    private static void serve(Socket client) {
        Writer out = null;
        String joined = null;
        try {
            Reader in = new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8);
            out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8);
            StringBuilder signal = new StringBuilder();
            int depth = 0;
            for (int c; (c = in.read()) != -1; ) {
                if (c == '{') {
                    depth++;
                }
                if (depth > 0) {
                    signal.append((char) c);
                }
                if (c == '}' && --depth == 0) {
                    JSONObject message = JSON.parseObject(signal.toString());
                    signal.setLength(0);
                    if (message.containsKey("push")) {
                        relay(message);
                    } else if (joined == null) {
                        joined = message.getString("liveid");
                        room(joined).add(out);
                    }
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            if (joined != null) {
                room(joined).remove(out);
            }
            try {
                client.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }
}
