/*
 * Stub server (stand-in for the app's servers): the chat socket. Plain TCP; each frame is one modified-UTF-8 string
 * (DataOutputStream.writeUTF / DataInputStream.readUTF). The first frame is AUTH
 * "{<userId>&server&<ts17>;<userId>;server;AUTH;<token>;<ts17>; }", answered by the same frame with body OK, or the
 * socket is closed on a bad token. Later frames "{<msgId>;<from>;<to>;<TYPE>;<body>;<ts17>; ; }" are stored (history,
 * conversation list, unread count) and relayed verbatim to the receiver if connected; frames between users who
 * blocked each other are dropped.
 */
package stubserver;

import com.google.gson.JsonObject;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import stubserver.Store.ActiveCall;
import stubserver.Store.Message;
import stubserver.Store.User;

final class ChatServer {
    private final Store st;
    private final ServerSocket server;
    private final Map<String, Conn> conns = new HashMap<>(); // guarded by st
    private final List<Socket> sockets = new ArrayList<>();
    private volatile boolean running = true;

    private static final class Conn {
        final Socket socket;
        final DataOutputStream out;
        final String userId;

        Conn(Socket socket, String userId) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
            this.userId = userId;
        }

        synchronized void write(String frame) {
            try {
                out.writeUTF(frame);
                out.flush();
            } catch (IOException e) {
                closeQuietly(socket);
            }
        }
    }

    ChatServer(Store st, String host, int port) throws IOException {
        this.st = st;
        this.server = new ServerSocket(port, 50, InetAddress.getByName(host));
        Thread t = new Thread(this::acceptLoop, "stubserver-chat-accept");
        t.setDaemon(true);
        t.start();
    }

    int port() { return server.getLocalPort(); }

    void stop() {
        running = false;
        closeQuietly(server);
        synchronized (sockets) {
            for (Socket s : sockets) closeQuietly(s);
            sockets.clear();
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                synchronized (sockets) {
                    sockets.add(s);
                }
                Thread t = new Thread(() -> serve(s), "stubserver-chat-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    /** Splits "{a;b;c; }" into its trimmed fields. */
    static String[] fields(String frame) {
        String s = frame.trim();
        int open = s.indexOf('{'), close = s.lastIndexOf('}');
        if (open < 0 || close <= open) return new String[0];
        String[] f = s.substring(open + 1, close).split(";", -1);
        for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
        return f;
    }

    private void serve(Socket s) {
        Conn conn = null;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            String[] auth = fields(in.readUTF());
            User user;
            synchronized (st) {
                user = auth.length >= 5 && "AUTH".equals(auth[3]) ? st.userByToken(auth[4]) : null;
                if (user == null || !user.id.equals(auth[1])) {
                    closeQuietly(s);
                    return;
                }
                conn = new Conn(s, user.id);
                Conn old = conns.put(user.id, conn);
                if (old != null) closeQuietly(old.socket);
                st.connected.add(user.id);
            }
            String ts = Store.ts17(Store.now());
            conn.write("{" + user.id + "&server&" + ts + ";" + user.id + ";server;AUTH;OK;" + ts + "; }");
            while (running) {
                String frame = in.readUTF();
                Conn target = accept(user.id, frame);
                if (target != null) target.write(frame);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            closeQuietly(s);
            synchronized (sockets) {
                sockets.remove(s);
            }
            if (conn != null) {
                synchronized (st) {
                    if (conns.get(conn.userId) == conn) {
                        conns.remove(conn.userId);
                        st.connected.remove(conn.userId);
                    }
                }
            }
        }
    }

    /** Stores one frame from an authenticated sender; returns the receiver's connection to relay it to, if any. */
    private Conn accept(String senderId, String frame) {
        String[] f = fields(frame);
        if (f.length < 6) return null;
        synchronized (st) {
            User from = st.user(senderId), to = st.user(f[2]);
            if (from == null || to == null || !senderId.equals(f[1]) || from == to || st.blockedEither(from, to)) return null;
            Message m = new Message();
            m.seq = st.nextSeq();
            m.time = Store.now();
            m.msgId = f[0];
            m.from = from.id;
            m.to = to.id;
            m.type = f[3];
            m.body = f[4];
            m.ts = f[5].matches("\\d{17}") ? f[5] : Store.ts17(m.time);
            st.messages.add(m);
            if (!m.placeholder()) to.scoreMessage++;
            if ("ABSENCECALL".equals(m.type)) { // a call between the two has ended or was cancelled
                ActiveCall c = st.activeCall(from);
                if (c != null && c.other(from.id).equals(to.id)) st.endCall(c);
            }
            Conn target = conns.get(to.id);
            if (target == null && !m.placeholder() && to.notiChat == 0) st.addPush(to, chatPush(from, m));
            return target;
        }
    }

    private static JsonObject chatPush(User from, Message m) {
        String key = "noti_new_chat_msg_text", text = m.body;
        if ("STK".equals(m.type)) {
            key = "noti_new_chat_msg_sticker";
        } else if ("FILE".equals(m.type) && m.body.contains("|p|")) {
            key = "noti_new_chat_msg_photo";
        } else if ("FILE".equals(m.type) && m.body.contains("|v|")) {
            key = "noti_new_chat_msg_video";
        }
        return J.obj("avatarId", from.avaId, "alert", J.obj("loc-key", key, "loc-args", List.of(from.name, text)),
                "data", J.obj("noti_type", 11, "userid", from.id));
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
