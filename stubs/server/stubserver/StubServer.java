/*
 * Stub server: a stand-in for the app's servers (main JSON API and banners, static files, chat socket, identity
 * check), listening on 127.0.0.1. State is kept in memory, uploaded files in one folder; other users and their
 * channels come from stubs/server/seed.json; costs and other server-side numbers are in Settings.
 *
 * Standalone:  java -cp <classes>:<gson.jar> stubserver.StubServer [--main-port N] [--static-port N] [--chat-port N]
 *              [--board-port N] [--host H] [--uploads DIR] [--seed FILE]
 * In tests:    StubServer server = StubServer.start(); ... server.stop();   or   StubServer.shared()
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import stubserver.Store.User;

public final class StubServer {

    /** Where to listen and where files live; every field may be changed before start(config). Port 0 picks a free port. */
    public static final class Config {
        public String host = Settings.HOST;
        public int mainPort = Settings.MAIN_PORT;
        public int staticPort = Settings.STATIC_PORT;
        public int chatPort = Settings.CHAT_PORT;
        public int boardPort = Settings.BOARD_PORT;
        public Path uploadDir;  // null: a new temporary folder
        public Path seedFile;   // null: system property stubserver.seed, else stubs/server/seed.json found upwards
    }

    /** An account made through the same logic as the `reg` endpoint. */
    public static final class Account {
        public final String userId;
        public final String token;

        Account(String userId, String token) {
            this.userId = userId;
            this.token = token;
        }
    }

    private static StubServer shared;

    private final Store store;
    private final Api api;
    private final HttpServer mainServer, staticServer, boardServer;
    private final ChatServer chat;
    private final ExecutorService executor;
    private boolean stopped;

    private StubServer(Config c) throws IOException {
        Path uploads = c.uploadDir != null ? c.uploadDir : Files.createTempDirectory("stubserver-uploads");
        store = new Store(uploads);
        store.loadSeed(locateSeed(c.seedFile));
        api = new Api(store);
        StaticFiles files = new StaticFiles(store, api);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-http");
            t.setDaemon(true);
            return t;
        });
        List<HttpServer> bound = new ArrayList<>();
        try {
            staticServer = bind(bound, c.host, c.staticPort, ex -> guarded(ex, () -> files.handle(ex)));
            store.host = c.host;
            store.staticPort = staticServer.getAddress().getPort();
            mainServer = bind(bound, c.host, c.mainPort, ex -> guarded(ex, () -> handleMain(ex)));
            boardServer = bind(bound, c.host, c.boardPort, ex -> guarded(ex, () -> handleBoard(ex)));
            chat = new ChatServer(store, c.host, c.chatPort);
        } catch (IOException | RuntimeException e) {
            for (HttpServer s : bound) s.stop(0);
            executor.shutdownNow();
            throw e;
        }
        for (HttpServer s : bound) s.start();
    }

    private HttpServer bind(List<HttpServer> bound, String host, int port, HttpHandler handler) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(host, port), 0);
        bound.add(s);
        s.createContext("/", handler);
        s.setExecutor(executor);
        return s;
    }

    public static StubServer start() {
        return start(new Config());
    }

    public static StubServer start(Config config) {
        try {
            return new StubServer(config);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One instance on the default ports, started on first use and kept for later callers. */
    public static synchronized StubServer shared() {
        if (shared == null || shared.stopped) shared = start();
        return shared;
    }

    public synchronized void stop() {
        if (stopped) return;
        stopped = true;
        mainServer.stop(0);
        staticServer.stop(0);
        boardServer.stop(0);
        chat.stop();
        executor.shutdownNow();
    }

    public int mainPort() { return mainServer.getAddress().getPort(); }
    public int staticPort() { return staticServer.getAddress().getPort(); }
    public int chatPort() { return chat.port(); }
    public int boardPort() { return boardServer.getAddress().getPort(); }
    public Path uploadDir() { return store.uploadDir; }

    // ------------------------------------------------------------------ test-facing accessors

    /** Registers a user exactly as `reg` does. */
    public Account createUser(String userName) {
        JsonObject r = api.handle(J.obj("api", "reg", "user_name", userName, "gender", 0, "age", 25, "region", 13));
        JsonObject d = r.getAsJsonObject("data");
        return new Account(J.str(d, "user_id"), J.str(d, "token"));
    }

    /** The current session token of a user (seeded users included), or null. */
    public String tokenOf(String userId) {
        synchronized (store) {
            User u = store.user(userId);
            return u == null ? null : u.token;
        }
    }

    /** The FCM token the server holds for a user (from reg, login or upd_noti_token), or null. */
    public String notifyTokenOf(String userId) {
        synchronized (store) {
            User u = store.user(userId);
            return u == null ? null : u.notifyToken;
        }
    }

    /** Whether the user has an authenticated chat socket open. */
    public boolean isOnChat(String userId) {
        synchronized (store) {
            return store.connected.contains(userId);
        }
    }

    public int points(String userId) {
        synchronized (store) {
            return store.users.get(userId).points;
        }
    }

    public void creditPoints(String userId, int points) {
        synchronized (store) {
            store.users.get(userId).points += points;
        }
    }

    /** Ends the user's one-to-one call, if any, as a call whose other side hung up without a word. */
    public void endCallOf(String userId) {
        synchronized (store) {
            User u = store.user(userId);
            Store.ActiveCall c = u == null ? null : store.activeCall(u);
            if (c != null) store.endCall(c);
        }
    }

    /** Sets whether the account may peep into lives (`is_peep` of login), a server-side grant. */
    public void setPeep(String userId, boolean peep) {
        synchronized (store) {
            store.users.get(userId).isPeep = peep;
        }
    }

    /** The FCM data messages (each a map with key "aps") stored for a user since the last call, oldest first. */
    public List<Map<String, String>> takePushes(String userId) {
        synchronized (store) {
            List<Map<String, String>> list = store.pushes.remove(userId);
            return list == null ? new ArrayList<>() : list;
        }
    }

    /**
     * What check_app_needs_update answers from now on: versions below minAppVersion must update, to the store or,
     * with a non-empty emergencyUrl, to that page. (Settings.MIN_APP_VERSION and empty strings: the start values.)
     */
    public void setAppUpdate(double minAppVersion, String emergencyUrl, String emergencyTitle, String emergencyMessage) {
        synchronized (store) {
            store.minAppVersion = minAppVersion;
            store.emergencyUrl = emergencyUrl;
            store.emergencyTitle = emergencyTitle;
            store.emergencyMessage = emergencyMessage;
        }
    }

    /** Runs one JSON request through the main endpoint logic (as any user, by the token in the body). */
    public String call(String jsonBody) {
        return J.GSON.toJson(api.handle(J.parse(jsonBody)));
    }

    // ------------------------------------------------------------------ HTTP

    private interface Body {
        void run() throws IOException;
    }

    private static void guarded(HttpExchange ex, Body body) {
        try {
            body.run();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // headers were already sent
            }
        } finally {
            ex.close();
        }
    }

    private void handleMain(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean header = path.endsWith("/personalized_Utage_banner_links");
        boolean footer = path.endsWith("/personalized_Utage_footer_banner_links");
        if (!"POST".equals(ex.getRequestMethod()) || !(header || footer || path.isEmpty() || path.equals("/"))) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        JsonObject request;
        try {
            request = J.parse(text);
        } catch (RuntimeException e) {
            StaticFiles.json(ex, J.reply(Api.BAD_FORMAT));
            return;
        }
        StaticFiles.json(ex, header || footer ? api.banners(J.str(request, "token"), header) : api.handle(request));
    }

    private void handleBoard(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equals("/identificationPapers/approvedIdentificationUser")) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String userId = "";
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.startsWith("user_id=")) userId = URLDecoder.decode(part.substring(8), StandardCharsets.UTF_8);
            }
        }
        StaticFiles.json(ex, api.identity(userId));
    }

    // ------------------------------------------------------------------ seed file

    private static Path locateSeed(Path given) throws IOException {
        if (given != null) return given;
        String prop = System.getProperty("stubserver.seed");
        if (prop != null) return Paths.get(prop);
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | RuntimeException ignored) {
            // no code source location
        }
        for (Path start : starts) {
            for (Path p = start; p != null; p = p.getParent()) {
                Path seed = p.resolve("stubs").resolve("server").resolve("seed.json");
                if (Files.isRegularFile(seed)) return seed;
            }
        }
        throw new IOException("stubs/server/seed.json not found; pass --seed FILE or -Dstubserver.seed=FILE");
    }

    // ------------------------------------------------------------------ standalone

    public static void main(String[] args) throws Exception {
        Config c = new Config();
        for (int i = 0; i + 1 < args.length; i += 2) {
            String v = args[i + 1];
            switch (args[i]) {
                case "--host": c.host = v; break;
                case "--main-port": c.mainPort = Integer.parseInt(v); break;
                case "--static-port": c.staticPort = Integer.parseInt(v); break;
                case "--chat-port": c.chatPort = Integer.parseInt(v); break;
                case "--board-port": c.boardPort = Integer.parseInt(v); break;
                case "--uploads": c.uploadDir = Paths.get(v); break;
                case "--seed": c.seedFile = Paths.get(v); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        StubServer s = start(c);
        System.out.println("stub server on " + c.host + ": main/api " + s.mainPort() + ", staticFile " + s.staticPort()
                + ", chat " + s.chatPort() + ", board " + s.boardPort() + "; uploads in " + s.uploadDir());
        synchronized (s.store) {
            for (User u : s.store.users.values()) System.out.println("  seeded " + u.id + " " + u.name + " token " + u.token);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        new CountDownLatch(1).await();
    }
}
