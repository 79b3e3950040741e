/*
 * Stub server (stand-in for the app's servers): the file URLs on staticFile. The app puts the parameters in the
 * path without '?' or encoding ("/api=load_img&token=...&img_id=...&img_kind=1"), so they are parsed from the raw path.
 * Uploads are the raw file bytes as the request body; files are kept in the upload folder.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import stubserver.Store.FileRec;
import stubserver.Store.StickerCat;
import stubserver.Store.User;

final class StaticFiles {
    private static final String MOVIE_PLACEHOLDER = "movie_thumbnail_placeholder";
    private final Store st;
    private final Api api;

    StaticFiles(Store st, Api api) {
        this.st = st;
        this.api = api;
        synchronized (st) {
            // A video frame cannot be cut here (no decoder), so a movie without an uploaded thumbnail shows this shape.
            st.addGenerated(MOVIE_PLACEHOLDER, "placeholder", Images.shapePng(96, 96, 0x4A5A8C, false));
        }
    }

    static Map<String, String> params(HttpExchange ex) {
        String s = ex.getRequestURI().getRawPath();
        if (s.startsWith("/")) s = s.substring(1);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) s = s.isEmpty() ? query : s + "&" + query;
        Map<String, String> p = new LinkedHashMap<>();
        for (String part : s.split("&")) {
            int i = part.indexOf('=');
            if (i > 0) p.put(part.substring(0, i), part.substring(i + 1));
        }
        return p;
    }

    void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        byte[] body = ex.getRequestBody().readAllBytes();
        String name = p.getOrDefault("api", "");
        synchronized (st) {
            User me = st.userByToken(p.get("token"));
            switch (name) {
                case "upl_img":
                    if (p.containsKey("img_id")) { // the display URL of an uploaded image is the upload URL plus img_id
                        serveImage(ex, me, p.get("img_id"), 2);
                        return;
                    }
                    json(ex, me == null ? J.reply(Api.BAD_TOKEN) : uploadImage(me, p, body));
                    return;
                case "upl_file":
                    json(ex, me == null ? J.reply(Api.BAD_TOKEN) : upload(me, "chat_video", body, "file_id"));
                    return;
                case "upl_second_apps_timeline_post_image":
                    json(ex, me == null ? J.reply(Api.BAD_TOKEN) : upload(me, "timeline_image", body, "image_id"));
                    return;
                case "upl_second_apps_timeline_post_movie":
                    json(ex, me == null ? J.reply(Api.BAD_TOKEN) : upload(me, "timeline_movie", body, "movie_url"));
                    return;
                case "load_img":
                    serveImage(ex, me, p.get("img_id"), parseInt(p.get("img_kind"), 1));
                    return;
                case "load_img_web": { // notification icons and banner images: no token
                    FileRec f = st.files.get(p.get("img_id"));
                    boolean open = f != null && (f.kind.equals("avatar") || f.kind.equals("banner") || f.kind.equals("timeline_image"));
                    send(ex, open ? 200 : 404, open ? f : null);
                    return;
                }
                case "load_file":
                    serveVideo(ex, me, p.get("file_id"));
                    return;
                case "load_second_apps_timeline_movie": {
                    FileRec f = st.files.get(p.get("story_url"));
                    boolean ok = me != null && f != null && f.kind.equals("timeline_movie");
                    send(ex, me == null ? 403 : ok ? 200 : 404, ok ? f : null);
                    return;
                }
                case "load_second_apps_timeline_movie_thumbnail": {
                    FileRec f = st.files.get(p.get("image_url"));
                    if (f != null && isVideo(f)) f = st.files.get(f.linked != null ? f.linked : MOVIE_PLACEHOLDER);
                    send(ex, me == null ? 403 : f == null ? 404 : 200, me == null ? null : f);
                    return;
                }
                case "down_stk_cat":
                    json(ex, me == null ? J.reply(Api.BAD_TOKEN) : stickerPack(p.get("sticker_cat_id")));
                    return;
                default:
                    send(ex, 404, null);
            }
        }
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean isVideo(FileRec f) {
        return f.kind.equals("chat_video") || f.kind.equals("timeline_movie");
    }

    private JsonObject upload(User me, String kind, byte[] body, String key) {
        if (body.length == 0) return J.reply(Api.BAD_FORMAT);
        FileRec f = st.saveFile(me.id, kind, body);
        return J.reply(Api.OK, J.obj(key, f.id));
    }

    private JsonObject uploadImage(User me, Map<String, String> p, byte[] body) {
        if (body.length == 0) return J.reply(Api.BAD_FORMAT);
        switch (p.getOrDefault("img_cat", "0")) {
            case "3": { // avatar
                FileRec f = st.saveFile(me.id, "avatar", body);
                me.avaId = f.id;
                api.grantProfileBonuses(me, false);
                api.addPost(me, "avatar_image", "", f.id, "", true); // the automatic "new avatar" post
                return J.reply(Api.OK, J.obj("bonus_flag", me.bonusFlag, "image_id", f.id, "ava_id", f.id));
            }
            case "4": { // thumbnail of an uploaded chat video
                FileRec video = st.files.get(p.get("file_id"));
                if (video == null || !me.id.equals(video.owner) || !isVideo(video)) return J.reply(Api.BAD_FORMAT);
                FileRec f = st.saveFile(me.id, "thumbnail", body);
                f.linked = video.id;
                video.linked = f.id;
                return J.reply(Api.OK, J.obj("image_id", f.id));
            }
            default: { // 0: chat image
                FileRec f = st.saveFile(me.id, "chat_image", body);
                return J.reply(Api.OK, J.obj("image_id", f.id));
            }
        }
    }

    private boolean bought(User me, String... ids) {
        Map<String, Boolean> mine = st.purchases.get(me.id);
        if (mine == null) return false;
        for (String id : ids) if (id != null && mine.containsKey(id)) return true;
        return false;
    }

    /** Thumbnails (kinds 1 and 3) of anything; the original of a chat image only for its sender or a buyer. */
    private void serveImage(HttpExchange ex, User me, String id, int kind) throws IOException {
        if (me == null) {
            send(ex, 403, null);
            return;
        }
        FileRec f = st.files.get(id);
        if (f != null && isVideo(f)) f = st.files.get(f.linked != null ? f.linked : MOVIE_PLACEHOLDER);
        if (f == null) {
            send(ex, 404, null);
            return;
        }
        boolean paid = f.kind.equals("chat_image") || f.kind.equals("thumbnail");
        if (kind == 2 && paid && !me.id.equals(f.owner) && !bought(me, f.id, f.linked)) {
            send(ex, 403, null);
            return;
        }
        send(ex, 200, f);
    }

    /** A chat video for its sender or a buyer; the id may be the video's or its thumbnail's. */
    private void serveVideo(HttpExchange ex, User me, String id) throws IOException {
        FileRec f = st.files.get(id);
        if (f != null && f.kind.equals("thumbnail") && f.linked != null) f = st.files.get(f.linked);
        if (me == null) {
            send(ex, 403, null);
        } else if (f == null || !isVideo(f)) {
            send(ex, 404, null);
        } else if (f.kind.equals("chat_video") && !me.id.equals(f.owner) && !bought(me, id, f.id, f.linked)) {
            send(ex, 403, null);
        } else {
            send(ex, 200, f);
        }
    }

    /** A sticker pack: Base64 of a ZIP holding <stickerId>.png and the category icon <catId>.png. */
    private JsonObject stickerPack(String catId) {
        StickerCat cat = null;
        for (StickerCat c : st.stickerCats) if (c.id.equals(catId)) cat = c;
        if (cat == null) return J.reply(Api.ERROR);
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put(cat.id + ".png", Images.shapePng(64, 64, cat.color, false));
        int n = 0;
        for (String s : cat.stickers) {
            // one disc per sticker, its shade stepped so the stickers of a pack can be told apart
            int step = 0x18 * (n++ % 6);
            int rgb = (Math.max(0, ((cat.color >> 16) & 0xFF) - step) << 16) | (Math.max(0, ((cat.color >> 8) & 0xFF) - step) << 8)
                    | Math.max(0, (cat.color & 0xFF) - step);
            entries.put(s + ".png", Images.shapePng(96, 96, rgb, true));
        }
        JsonArray order = new JsonArray();
        for (String s : cat.stickers) order.add(s);
        return J.reply(Api.OK, J.obj("cat_id", cat.id, "zip_file", Base64.getEncoder().encodeToString(Images.zip(entries)),
                "order", order, "category_name", cat.name));
    }

    static void json(HttpExchange ex, JsonObject reply) throws IOException {
        byte[] out = J.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void send(HttpExchange ex, int status, FileRec f) throws IOException {
        byte[] out = new byte[0];
        if (status == 200 && f != null) {
            out = Store.bytes(f);
            ex.getResponseHeaders().set("Content-Type", f.contentType);
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
