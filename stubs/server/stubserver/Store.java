/*
 * Stub server (stand-in for the app's servers): the stored state. Everything lives in memory, uploaded files in one
 * folder. Other people come from seed.json; everything else is created through the endpoints.
 * All access goes through the Store's monitor (synchronized (store) { ... }).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    // ------------------------------------------------------------------ records

    static final class User {
        String id, token, name, email = "", pwd = "", cmCode = "", notifyToken = "", rtmToken;
        int age = 20, region = 13, gender = 0, points;
        String abt = "", avaId = "", waitingMessage = "";
        List<Integer> inters = new ArrayList<>(), bdyTpe = new ArrayList<>(), personalities = new ArrayList<>();
        int marriage = -1, showingFace = -1, stepToCall = -1, talkTheme = -1;
        String oftenVisitTime = "", job = "", looks = "", housemate = "", holidays = "", hometown = "", bloodType = "", alcohol = "";
        boolean videoWaiting, voiceWaiting, offlineCall, liveRequestable = true, identityApproved, isPeep, active = true, seedBusy;
        boolean mailBonusGiven;
        long lastLogin, registered;
        int bonusFlag, lank = 1;
        int scoreMessage, scoreVoice, scoreVideo; // ranking: messages received, points earned by voice / video
        int notiAlert = 1, notiChat = 0, notiCheckOut = 1, notiLike = 1, notiBuzz = 1;
        final Map<String, Long> favs = new LinkedHashMap<>(), bookmarks = new LinkedHashMap<>(), blocks = new LinkedHashMap<>();
    }

    static final class FileRec {
        String id, owner, kind, contentType, linked; // linked: a thumbnail's video file, or a video's thumbnail
        Path path;      // uploaded or seeded file
        byte[] data;    // generated placeholder art
        long time;
    }

    static final class Channel {
        String id, ownerId, callType, channelType, title, talkTheme, rtcToken, rtmToken, partnerId;
        boolean listed; // live and standby channels appear on home; one-to-one call channels do not
    }

    static final class ActiveCall {
        String a, b, channelId, kind;
        long lastActivity;
        String other(String me) { return me.equals(a) ? b : a; }
    }

    static final class Footprint { String visitor, target; long time; }

    static final class BoardPost { String id, userId, message; long time; }

    static final class Post {
        String id, posterId, type, contentsType, comment = "", imageId = "", movieUrl = "", status;
        boolean auto;
        long time;
        final Map<String, Long> likes = new LinkedHashMap<>();
    }

    static final class Comment { String id, timelineId, userId, text, type, parentId, status; long time; }

    static final class Message {
        long seq, time;
        String msgId, from, to, type, body, ts, readTime = "";
        boolean placeholder() { return "p".equals(body) || "v".equals(body); }
    }

    static final class StickerCat { String id, name, version; int order; int color; List<String> stickers = new ArrayList<>(); }

    // ------------------------------------------------------------------ state

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, FileRec> files = new HashMap<>();
    final Map<String, Channel> channels = new LinkedHashMap<>();
    final Map<String, ActiveCall> calls = new HashMap<>();
    final List<Footprint> footprints = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<BoardPost> board = new ArrayList<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, Map<String, Boolean>> purchases = new HashMap<>(); // user -> file id -> is image
    final Map<String, Map<String, Boolean>> gallery = new HashMap<>();   // user -> file id -> is image
    final Set<String> liveRequests = new HashSet<>();                     // "from>to"
    final Map<String, List<Map<String, String>>> pushes = new HashMap<>();
    final List<String> socketErrorLogs = new ArrayList<>();
    final List<JsonObject> purchaseLogs = new ArrayList<>();
    final Map<String, String> usedPurchaseTokens = new HashMap<>();     // purchaseToken -> user id
    final List<JsonObject> outbox = new ArrayList<>();                  // mails the server "sent"
    final Set<String> mailBonusAddresses = new HashSet<>();
    final Set<String> connected = new HashSet<>();                      // users on the chat socket
    JsonArray pointPackages = new JsonArray();
    final List<StickerCat> stickerCats = new ArrayList<>();
    final List<JsonObject> headerBanners = new ArrayList<>(), footerBanners = new ArrayList<>();
    JsonObject timelineBanner = new JsonObject(), purchaseBanner = new JsonObject();
    double minAppVersion = Settings.MIN_APP_VERSION;                     // check_app_needs_update
    String emergencyUrl = "", emergencyTitle = "", emergencyMessage = "";

    final Path uploadDir;
    String host = Settings.HOST;
    int staticPort = Settings.STATIC_PORT;
    private long seq;
    private static final SecureRandom RANDOM = new SecureRandom();

    Store(Path uploadDir) {
        this.uploadDir = uploadDir;
    }

    // ------------------------------------------------------------------ ids, times, hashes

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** 24 hex characters, ObjectId style: seconds, then random. */
    static String newId() {
        return String.format("%08x", System.currentTimeMillis() / 1000) + hex(8);
    }

    static String newToken() { return hex(16); }

    long nextSeq() { return ++seq; }

    static long now() { return System.currentTimeMillis(); }

    private static final DateTimeFormatter TS17 = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter UTC14 = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter JST14 = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneId.of("Asia/Tokyo"));

    static String ts17(long ms) { return TS17.format(Instant.ofEpochMilli(ms)); }      // chat time_stamp (UTC)
    static String utc14(long ms) { return UTC14.format(Instant.ofEpochMilli(ms)); }    // last_login_time (UTC)
    static String jst14(long ms) { return JST14.format(Instant.ofEpochMilli(ms)); }    // post_time, created, chk_time

    static String sha1(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ users

    User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        User u = byToken.get(token);
        return u != null && u.active ? u : null;
    }

    User user(String id) {
        User u = id == null ? null : users.get(id);
        return u != null && u.active ? u : null;
    }

    void setToken(User u, String token) {
        if (u.token != null) byToken.remove(u.token);
        u.token = token;
        byToken.put(token, u);
    }

    User addUser(String id, String name) {
        User u = new User();
        u.id = id;
        u.name = name;
        u.registered = now();
        u.lastLogin = u.registered;
        u.points = Settings.INITIAL_POINTS;
        u.rtmToken = newToken();
        users.put(id, u);
        setToken(u, newToken());
        return u;
    }

    boolean blockedEither(User a, User b) {
        return a.blocks.containsKey(b.id) || b.blocks.containsKey(a.id);
    }

    boolean isOnline(User u) {
        return connected.contains(u.id) || now() - u.lastLogin < Settings.ONLINE_WINDOW_MINUTES * 60_000L;
    }

    boolean isNew(User u) {
        return now() - u.registered < Settings.NEW_USER_DAYS * 86_400_000L;
    }

    ActiveCall activeCall(User u) {
        ActiveCall c = calls.get(u.id);
        if (c != null && now() - c.lastActivity > Settings.CALL_IDLE_TIMEOUT_MS) {
            endCall(c);
            return null;
        }
        return c;
    }

    void endCall(ActiveCall c) {
        if (calls.get(c.a) == c) calls.remove(c.a);
        if (calls.get(c.b) == c) calls.remove(c.b);
        channels.remove(c.channelId);
    }

    boolean isCalling(User u) {
        return u.seedBusy || activeCall(u) != null;
    }

    Channel channelOf(User u) {
        for (Channel c : channels.values()) if (c.listed && c.ownerId.equals(u.id)) return c;
        return null;
    }

    boolean hasMoviePost(User u) {
        for (Post p : posts.values()) if (p.posterId.equals(u.id) && "movie".equals(p.type) && "approved".equals(p.status)) return true;
        return false;
    }

    void addPush(User to, JsonObject aps) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("aps", aps.toString());
        pushes.computeIfAbsent(to.id, k -> new ArrayList<>()).add(data);
    }

    // ------------------------------------------------------------------ shapes sent to the app

    /** Profile S2, carrying every key any of its four parsers reads. */
    JsonObject profile(User u, User viewer) {
        Channel ch = channelOf(u);
        JsonObject o = J.obj(
                "user_id", u.id, "user_name", u.name, "ava_id", u.avaId, "abt", u.abt,
                "age", u.age, "region", u.region, "gender", u.gender,
                "inters", u.inters, "bdy_tpe", u.bdyTpe, "personalities", u.personalities,
                "marriage_history", u.marriage, "showing_face_status", u.showingFace,
                "step_to_call", u.stepToCall, "talk_theme", u.talkTheme,
                "default_avatar_flag", u.avaId.isEmpty(),
                "is_fav", viewer != null && viewer.favs.containsKey(u.id) ? 1 : 0,
                "bookmark", viewer != null && viewer.bookmarks.containsKey(u.id),
                "last_login_time", utc14(u.lastLogin),
                "last_login_time_from_user_collection", utc14(u.lastLogin),
                "waiting_message", u.waitingMessage,
                "video_call_waiting", u.videoWaiting, "voice_call_waiting", u.voiceWaiting,
                "is_new_user", isNew(u), "is_calling", isCalling(u),
                "is_live_now", ch != null && "streaming".equals(ch.channelType),
                "has_story_movie", hasMoviePost(u),
                "live_requestable", u.liveRequestable,
                "often_visit_time", u.oftenVisitTime, "job", u.job, "looks", u.looks, "housemate", u.housemate,
                "holidays", u.holidays, "hometown", u.hometown, "blood_type", u.bloodType, "alcohol", u.alcohol);
        return o;
    }

    /** ChannelInfo S1. */
    JsonObject channelInfo(Channel c) {
        return J.obj("talk_theme", c.talkTheme, "rtc_channel_token", c.rtcToken, "rtm_channel_token", c.rtmToken,
                "title", c.title, "channel_id", c.id, "app_id", Settings.AGORA_APP_ID,
                "channel_type", c.channelType, "call_type", c.callType);
    }

    /** UserCard S3. */
    JsonObject card(User u) {
        return J.obj("user_id", u.id, "user_name", u.name, "age", u.age, "region", u.region, "ava_id", u.avaId,
                "abt", u.abt, "voice_call_waiting", u.voiceWaiting, "video_call_waiting", u.videoWaiting);
    }

    // ------------------------------------------------------------------ files

    FileRec saveFile(String owner, String kind, byte[] bytes) {
        FileRec f = new FileRec();
        f.id = newId();
        f.owner = owner;
        f.kind = kind;
        f.time = now();
        f.contentType = Images.contentType(bytes);
        f.path = uploadDir.resolve(f.id);
        try {
            Files.createDirectories(uploadDir);
            Files.write(f.path, bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.put(f.id, f);
        return f;
    }

    FileRec addGenerated(String id, String kind, byte[] png) {
        FileRec f = new FileRec();
        f.id = id;
        f.kind = kind;
        f.data = png;
        f.contentType = "image/png";
        files.put(id, f);
        return f;
    }

    static byte[] bytes(FileRec f) throws IOException {
        return f.data != null ? f.data : Files.readAllBytes(f.path);
    }

    String imageUrl(String imageId) {
        return "http://" + host + ":" + staticPort + "/api=load_img_web&img_id=" + imageId + "&img_kind=1";
    }

    // ------------------------------------------------------------------ seed

    void loadSeed(Path seedFile) throws IOException {
        JsonObject seed = J.parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        Path dir = seedFile.toAbsolutePath().getParent();
        long t = now();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = addUser(J.str(s, "user_id"), J.str(s, "user_name"));
            if (J.has(s, "token")) setToken(u, J.str(s, "token"));
            u.email = J.str(s, "email");
            if (J.has(s, "password")) u.pwd = sha1(J.str(s, "password"));
            u.gender = J.num(s, "gender", 1);
            u.age = J.num(s, "age", 20);
            u.region = J.num(s, "region", 13);
            u.abt = J.str(s, "abt");
            u.avaId = J.str(s, "ava_id");
            u.waitingMessage = J.str(s, "waiting_message");
            u.inters = J.ints(s, "inters");
            u.bdyTpe = J.ints(s, "bdy_tpe");
            u.personalities = J.ints(s, "personalities");
            u.marriage = J.num(s, "marriage_history", -1);
            u.showingFace = J.num(s, "showing_face_status", -1);
            u.stepToCall = J.num(s, "step_to_call", -1);
            u.talkTheme = J.num(s, "talk_theme", -1);
            u.job = J.str(s, "job");
            u.hometown = J.str(s, "hometown");
            u.holidays = J.str(s, "holidays");
            u.videoWaiting = J.bool(s, "video_call_waiting", false);
            u.voiceWaiting = J.bool(s, "voice_call_waiting", false);
            u.liveRequestable = J.bool(s, "live_requestable", true);
            u.identityApproved = J.bool(s, "identity_approved", false);
            u.seedBusy = J.bool(s, "is_calling", false);
            u.lastLogin = t - J.lng(s, "last_login_minutes_ago", 0) * 60_000L;
            u.registered = t - J.lng(s, "registered_days_ago", 30) * 86_400_000L;
            u.lank = J.num(s, "lank", 1);
            u.scoreMessage = J.num(s, "score_message", 0);
            u.scoreVoice = J.num(s, "score_voice", 0);
            u.scoreVideo = J.num(s, "score_video", 0);
            if (!u.avaId.isEmpty()) {
                Path png = dir.resolve("avatars").resolve(u.avaId + ".png");
                FileRec f = new FileRec();
                f.id = u.avaId;
                f.owner = u.id;
                f.kind = "avatar";
                f.path = png;
                f.contentType = "image/png";
                files.put(f.id, f);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            JsonObject s = e.getAsJsonObject();
            Channel c = new Channel();
            c.id = J.str(s, "channel_id");
            c.ownerId = J.str(s, "user_id");
            c.callType = J.str(s, "call_type");
            c.channelType = J.str(s, "channel_type");
            c.title = J.str(s, "title");
            User owner = users.get(c.ownerId);
            c.talkTheme = J.str(s, "talk_theme", owner == null ? "" : String.valueOf(owner.talkTheme));
            c.rtcToken = newToken();
            c.rtmToken = newToken();
            c.listed = true;
            channels.put(c.id, c);
        }
        pointPackages = seed.getAsJsonArray("point_packages");
        for (JsonElement e : seed.getAsJsonArray("sticker_categories")) {
            JsonObject s = e.getAsJsonObject();
            StickerCat c = new StickerCat();
            c.id = J.str(s, "cat_id");
            c.name = J.str(s, "cat_name");
            c.version = J.str(s, "version", "1");
            c.order = J.num(s, "order", 0);
            c.color = Integer.parseInt(J.str(s, "color", "808080"), 16);
            c.stickers = J.strs(s, "stickers");
            stickerCats.add(c);
        }
        JsonObject banners = seed.getAsJsonObject("banners");
        for (String kind : new String[] {"header", "footer"}) {
            for (JsonElement e : banners.getAsJsonArray(kind)) {
                JsonObject s = e.getAsJsonObject();
                String imageId = J.str(s, "image_id");
                addGenerated(imageId, "banner", Images.shapePng(320, 100, Integer.parseInt(J.str(s, "color", "808080"), 16), false));
                (kind.equals("header") ? headerBanners : footerBanners).add(s);
            }
        }
        timelineBanner = banners.getAsJsonObject("timeline");
        purchaseBanner = banners.getAsJsonObject("purchase");
        for (JsonObject b : new JsonObject[] {timelineBanner, purchaseBanner}) {
            if (J.has(b, "image_id")) {
                addGenerated(J.str(b, "image_id"), "banner", Images.shapePng(320, 100, Integer.parseInt(J.str(b, "color", "808080"), 16), false));
            }
        }
    }
}
