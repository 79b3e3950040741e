/*
 * Stub server (stand-in for the app's servers): the JSON endpoints on the main URL (POST, body {"api": name, ...},
 * reply {"code": int, "data": ...}), the two banner paths and the identity check. Written from what the app's code
 * sends and reads (shared/docs/protocol.md); every result code comes from the stored state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import stubserver.Store.ActiveCall;
import stubserver.Store.BoardPost;
import stubserver.Store.Channel;
import stubserver.Store.Comment;
import stubserver.Store.FileRec;
import stubserver.Store.Footprint;
import stubserver.Store.Message;
import stubserver.Store.Post;
import stubserver.Store.StickerCat;
import stubserver.Store.User;

final class Api {
    // result codes (the app's util/ResponseCode.kt)
    static final int OK = 0, ERROR = 1, BAD_FORMAT = 2, BAD_TOKEN = 3, MAIL_NOT_SENT = 16, MAIL_BONUS_FAILED = 17,
            WRONG_PASSWORD = 20, INVALID_PASSWORD = 21, ALREADY_BLOCKED = 60, NOT_ENOUGH_POINTS = 70, OWN_POST = 72,
            VIDEO_NOT_PERMITTED = 82, VOICE_NOT_PERMITTED = 84, PARTNER_BUSY = 85, ALREADY_PURCHASED = 99,
            INVALID_PURCHASE = 2799, ALREADY_FAVOURITE = 3117;

    private final Store st;

    Api(Store st) {
        this.st = st;
    }

    JsonObject handle(JsonObject q) {
        String api = J.str(q, "api");
        synchronized (st) {
            switch (api) {
                case "reg": return reg(q);
                case "login": return login(q);
                case "check_app_needs_update": return checkUpdate(q);
                default: break;
            }
            User me = st.userByToken(J.str(q, "token"));
            if (me == null) return J.reply(BAD_TOKEN);
            switch (api) {
                // account, session, settings
                case "update_login_time": me.lastLogin = Store.now(); return J.reply(OK);
                case "upd_noti_token": me.notifyToken = J.str(q, "notify_token"); return J.reply(OK);
                case "get_user_inf": return J.has(q, "req_user_id") ? partnerInfo(me, q) : selfInfo(me);
                case "upd_user_inf": return updateUser(me, q);
                case "change_email_version_2": return changeEmail(me, q);
                case "chg_pwd": return changePassword(me, q);
                case "de_act": return deactivate(me);
                case "get_point": return J.reply(OK, J.obj("point", me.points));
                case "get_noti_set": return J.reply(OK, J.obj("setting", J.obj("andg_alt", me.notiAlert, "chat", me.notiChat,
                        "noti_chk_out", me.notiCheckOut, "noti_like", me.notiLike)));
                case "noti_set": return notificationSet(me, q);
                case "add_socket_error_log": st.socketErrorLogs.add(me.id + " " + J.str(q, "message")); return J.reply(OK);
                case "total_unread": return J.reply(OK, J.obj("unread_num", totalUnread(me)));
                // people, social, search, ranking
                case "get_utage_video_call_channels": return liveChannels(me, q);
                case "get_utage_meet_people_exclude_video_call_channeler": return meetPeople(me, q);
                case "remove_utage_video_call_channel_from_home": return removeChannel(q);
                case "can_request_live": return canRequestLive(me, q);
                case "add_request_live": return addRequestLive(me, q);
                case "add_fav": return addFavourite(me, q);
                case "lst_fav": return cards(new ArrayList<>(me.favs.keySet()), true);
                case "lst_fvt": return favouritedMe(me);
                case "add_bookmark": return bookmark(me, q, true);
                case "delete_bookmark": return bookmark(me, q, false);
                case "list_bookmark": return page(cards(new ArrayList<>(me.bookmarks.keySet()), true), q, Integer.MAX_VALUE);
                case "add_blk": return addBlock(me, q);
                case "rmv_blk": return me.blocks.remove(J.str(q, "blk_user_id")) != null ? J.reply(OK) : J.reply(ERROR);
                case "lst_blk": return blockList(me, q);
                case "rpt": return report(me, q);
                case "second_apps_search_by_name": return searchByName(me, q);
                case "get_category_ranking": return ranking(me, q);
                case "lst_chk_out": return footprints(me, q);
                case "get_session_board_message": return boardList(me, q);
                case "post_session_board_message": return boardPost(me, q);
                case "second_apps_target_user_list_thumbnail": return thumbnails(me, q);
                // messaging support
                case "list_conversation": return conversations(me, q);
                case "get_chat_history": return chatHistory(me, q);
                case "mark_reads": return markReads(me, q);
                case "get_rtm_login_auth":
                    me.rtmToken = Store.newToken();
                    return J.reply(OK, J.obj("appId", Settings.AGORA_APP_ID, "rtm_channel_token", me.rtmToken));
                // gallery and paid content
                case "get_gallery_items": return galleryItems(me, q);
                case "get_unopened_item": return unopened(me, q);
                case "delete_gallery_item": return deleteGalleryItem(me, q);
                case "view_img": return J.reply(buy(me, J.str(q, "img_id"), true));
                case "view_video": return J.reply(buy(me, J.str(q, "video_id"), false));
                case "add_opened_content": return addOpened(me, J.str(q, "file_id"), J.bool(q, "is_image", true)) ? J.reply(OK) : J.reply(ERROR);
                case "add_once_opened_content":
                    for (String id : J.strs(q, "file_ids")) {
                        Boolean image = purchases(me).get(id);
                        if (image != null) addOpened(me, id, image);
                    }
                    return J.reply(OK);
                case "get_opened_image": return opened(me, true);
                case "get_opened_video": return opened(me, false);
                case "list_default_sticker_category": return stickerCategories(q);
                // timeline
                case "second_apps_get_timeline_list": return timelineList(me, q, null, "all");
                case "second_apps_get_timeline_list_by_user_id":
                    return timelineList(me, q, J.str(q, "poster_user_id"), J.str(q, "fetch_type", "all"));
                case "second_apps_timeline_get_my_liked_list": return likedList(me);
                case "second_apps_get_timeline_by_timeline_id": return timelineById(me, q);
                case "second_apps_create_timeline": return createTimeline(me, q);
                case "second_apps_update_timeline_status": return updateTimelineStatus(me, q);
                case "second_apps_update_timeline_like": return toggleLike(me, q);
                case "second_apps_add_timeline_comment": return addComment(me, q);
                case "second_apps_get_timeline_comment_list": return commentList(me, q);
                case "second_apps_get_timelines_my_action_list": return myActions(me);
                case "second_apps_get_timeline_reaction_list": return reactions(me);
                case "second_apps_get_timeline_banner": return J.reply(OK, banner(st.timelineBanner));
                // calls and paid live
                case "get_video_chat_channel": return callChannel(me, q, "video");
                case "send_voice_call_voip_for_second": return callChannel(me, q, "voice");
                case "set_call_waiting": return setCallWaiting(me, q);
                case "pay_live_video_point": return pay(me, q, Settings.VIDEO_CALL_POINTS_PER_MINUTE, Settings.VIDEO_CALL_PARTNER_SHARE_PER_MINUTE, true);
                case "pay_second_voice_call": return pay(me, q, Settings.VOICE_CALL_POINTS_PER_MINUTE, Settings.VOICE_CALL_PARTNER_SHARE_PER_MINUTE, true);
                case "pay_live_chat_point": return pay(me, q, Settings.LIVE_WATCH_POINTS_PER_MINUTE, Settings.LIVE_WATCH_PARTNER_SHARE_PER_MINUTE, false);
                // points and billing
                case "lst_point_pck": return J.reply(OK, st.pointPackages.deepCopy());
                case "log_before_purchase":
                    st.purchaseLogs.add(J.obj("user_id", me.id, "pck_id", J.str(q, "pck_id"), "time", Store.now()));
                    return J.reply(OK);
                case "cnf_purchase_utage_and":
                case "confirm_purchase_retry_utage": return confirmPurchase(me, q);
                case "get_purchase_banner": return J.reply(OK, banner(st.purchaseBanner));
                default: return J.reply(ERROR);
            }
        }
    }

    // ================================================================== account

    private JsonObject reg(JsonObject q) {
        String name = J.str(q, "user_name").trim();
        if (name.isEmpty()) return J.reply(BAD_FORMAT);
        User u = st.addUser(Store.newId(), name);
        u.gender = J.num(q, "gender", 0);
        u.age = J.num(q, "age", 20);
        u.region = J.num(q, "region", 13);
        u.notifyToken = J.str(q, "notify_token");
        u.cmCode = J.str(q, "cm_code");
        // No mail address yet: the account signs in again with its id and this generated password (as SHA-1 hex).
        u.pwd = Store.sha1(Store.hex(8));
        return J.reply(OK, J.obj("email", u.email, "pwd", u.pwd, "invite_url", Settings.INVITE_URL_PREFIX + u.id,
                "token", u.token, "user_id", u.id, "user_name", u.name, "cm_code", u.cmCode, "is_peep", u.isPeep));
    }

    private JsonObject login(JsonObject q) {
        String email = J.str(q, "email").trim(), pwd = J.str(q, "pwd"), userId = J.str(q, "user_id");
        User u = null;
        if (!email.isEmpty()) {
            for (User x : st.users.values()) if (x.active && x.email.equalsIgnoreCase(email)) u = x;
        } else if (!userId.isEmpty()) {
            u = st.user(userId);
        }
        if (u == null || pwd.isEmpty() || !pwd.equalsIgnoreCase(u.pwd)) return J.reply(WRONG_PASSWORD);
        // The account keeps its session token: the app sends it before the auto-login answers, and keeps it.
        u.lastLogin = Store.now();
        if (J.has(q, "notify_token")) u.notifyToken = J.str(q, "notify_token");
        return J.reply(OK, J.obj("token", u.token, "user_id", u.id, "user_name", u.name, "is_peep", u.isPeep,
                "cm_code", u.cmCode, "email", u.email, "ava_id", u.avaId, "age", u.age, "region", u.region,
                "gender", u.gender, "point", u.points));
    }

    private JsonObject checkUpdate(JsonObject q) {
        boolean needed = J.dbl(q, "app_version", 0) < st.minAppVersion;
        return J.reply(OK, J.obj("is_update_needed", needed, "emergency_url", st.emergencyUrl,
                "emergency_title", st.emergencyTitle, "emergency_message", st.emergencyMessage));
    }

    private JsonObject selfInfo(User me) {
        JsonObject d = J.obj("user_id", me.id, "user_name", me.name, "ava_id", me.avaId, "age", me.age, "region", me.region,
                "gender", me.gender, "email", me.email, "abt", me.abt, "inters", me.inters, "bonus_flag", me.bonusFlag,
                "point", me.points, "video_call_waiting", me.videoWaiting, "voice_call_waiting", me.voiceWaiting,
                "often_visit_time", me.oftenVisitTime, "job", me.job, "looks", me.looks, "holidays", me.holidays,
                "housemate", me.housemate, "blood_type", me.bloodType, "hometown", me.hometown, "alcohol", me.alcohol,
                "marriage_history", me.marriage, "showing_face_status", me.showingFace, "talk_theme", me.talkTheme,
                "step_to_call", me.stepToCall, "personalities", me.personalities);
        if (!me.bdyTpe.isEmpty()) d.add("bdy_tpe", J.tree(me.bdyTpe)); // the app reads element 0 of a present array
        return J.reply(OK, d);
    }

    private JsonObject partnerInfo(User me, JsonObject q) {
        User p = st.user(J.str(q, "req_user_id"));
        if (p == null) return J.reply(ERROR);
        if (p != me && !st.blockedEither(me, p)) recordFootprint(me, p);
        JsonObject data = st.profile(p, me);
        JsonObject r = J.reply(OK, data);
        Channel ch = st.channelOf(p);
        if (ch != null) { // the app checks data.channel_info but parses the top-level one
            data.add("channel_info", st.channelInfo(ch));
            r.add("channel_info", st.channelInfo(ch));
        }
        return r;
    }

    private void recordFootprint(User visitor, User target) {
        st.footprints.removeIf(f -> f.visitor.equals(visitor.id) && f.target.equals(target.id));
        Footprint f = new Footprint();
        f.visitor = visitor.id;
        f.target = target.id;
        f.time = Store.now();
        st.footprints.add(f);
        if (target.notiCheckOut == 1) {
            st.addPush(target, J.obj("avatarId", visitor.avaId,
                    "alert", J.obj("title", visitor.name, "body", visitor.name + "さんがあなたのプロフィールを見ました"),
                    "data", J.obj("noti_type", 1, "userid", visitor.id)));
        }
    }

    private JsonObject updateUser(User me, JsonObject q) {
        String name = J.str(q, "user_name").trim();
        if (!name.isEmpty()) me.name = name;
        me.abt = J.str(q, "abt");
        me.age = J.num(q, "age", me.age);
        me.region = J.num(q, "region", me.region);
        me.gender = J.num(q, "gender", me.gender);
        me.inters = J.ints(q, "inters");
        me.personalities = J.ints(q, "personalities");
        me.bdyTpe = J.ints(q, "bdy_tpe");
        // The app sends the whole profile and leaves out keys that are empty (strings) or unset (ints < 0).
        me.job = J.str(q, "job");
        me.oftenVisitTime = J.str(q, "often_visit_time");
        me.looks = J.str(q, "looks");
        me.housemate = J.str(q, "housemate");
        me.holidays = J.str(q, "holidays");
        me.hometown = J.str(q, "hometown");
        me.bloodType = J.str(q, "blood_type");
        me.alcohol = J.str(q, "alcohol");
        me.marriage = J.num(q, "marriage_history", -1);
        me.showingFace = J.num(q, "showing_face_status", -1);
        me.talkTheme = J.num(q, "talk_theme", -1);
        me.stepToCall = J.num(q, "step_to_call", -1);
        grantProfileBonuses(me, true);
        return J.reply(OK, J.obj("bonus_flag", me.bonusFlag));
    }

    /** Profile bonuses, bits as MyProfileViewModel reads them: 0x0002 about, 0x0040 interests, 0x0080 avatar, 0x0100 age. */
    void grantProfileBonuses(User u, boolean profileSaved) {
        bonus(u, 0x0002, !u.abt.trim().isEmpty());
        bonus(u, 0x0040, u.inters.stream().anyMatch(i -> i != -1));
        bonus(u, 0x0080, !u.avaId.isEmpty());
        bonus(u, 0x0100, profileSaved && u.age > 0);
    }

    private void bonus(User u, int bit, boolean earned) {
        if (earned && (u.bonusFlag & bit) == 0) {
            u.bonusFlag |= bit;
            u.points += Settings.PROFILE_BONUS_POINTS;
        }
    }

    private JsonObject changeEmail(User me, JsonObject q) {
        String email = J.str(q, "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return J.reply(MAIL_NOT_SENT, J.obj("error_message", "メールを送信できませんでした。メールアドレスをご確認ください。"));
        }
        for (User x : st.users.values()) if (x != me && x.active && x.email.equalsIgnoreCase(email)) return J.reply(ERROR);
        if (J.has(q, "new_pwd")) {
            String np = J.str(q, "new_pwd").toLowerCase();
            if (!np.matches("[0-9a-f]{40}")) return J.reply(BAD_FORMAT);
            me.pwd = np;
        }
        me.email = email;
        st.outbox.add(J.obj("to", email, "user_id", me.id, "subject", "メールアドレス登録完了", "time", Store.now()));
        if (!me.mailBonusGiven) {
            if (!st.mailBonusAddresses.add(email.toLowerCase())) {
                return J.reply(MAIL_BONUS_FAILED, J.obj("error_message", "このメールアドレスには既に登録ボーナスが付与されています。"));
            }
            me.mailBonusGiven = true;
            me.points += Settings.MAIL_BONUS_POINTS;
        }
        return J.reply(OK, J.obj("email", email, "point", me.points));
    }

    private JsonObject changePassword(User me, JsonObject q) {
        String old = J.str(q, "old_pwd"), np = J.str(q, "new_pwd").toLowerCase(), orig = J.str(q, "original_pwd");
        if (!old.equalsIgnoreCase(me.pwd)) return J.reply(WRONG_PASSWORD);
        if (!np.matches("[0-9a-f]{40}") || (!orig.isEmpty() && !Store.sha1(orig).equals(np))) return J.reply(INVALID_PASSWORD);
        me.pwd = np;
        return J.reply(OK);
    }

    private JsonObject deactivate(User me) {
        me.active = false;
        st.byToken.remove(me.token);
        st.channels.values().removeIf(c -> c.ownerId.equals(me.id));
        return J.reply(OK);
    }

    private JsonObject notificationSet(User me, JsonObject q) {
        me.notiAlert = J.num(q, "andg_alt", me.notiAlert);
        me.notiChat = J.num(q, "chat", me.notiChat);          // on = 0, off = -1 on the wire
        me.notiCheckOut = J.num(q, "noti_chk_out", me.notiCheckOut);
        me.notiLike = J.num(q, "noti_like", me.notiLike);
        me.notiBuzz = J.num(q, "noti_buzz", me.notiBuzz);
        return J.reply(OK);
    }

    int totalUnread(User me) {
        int n = 0;
        for (Message m : st.messages) {
            if (m.to.equals(me.id) && m.readTime.isEmpty() && !m.placeholder()) {
                User from = st.users.get(m.from);
                if (from != null && from.active && !st.blockedEither(me, from)) n++;
            }
        }
        return n;
    }

    // ================================================================== people

    private boolean visibleTo(User me, User u) {
        return u != null && u.active && u != me && !st.blockedEither(me, u);
    }

    private JsonObject liveChannels(User me, JsonObject q) {
        String callType = J.str(q, "call_type");
        int gender = J.num(q, "gender", 1);
        JsonArray data = new JsonArray();
        for (Channel c : st.channels.values()) {
            User owner = st.users.get(c.ownerId);
            if (!c.listed || !c.callType.equals(callType) || !visibleTo(me, owner) || owner.gender != gender) continue;
            data.add(J.obj("broadcaster", st.profile(owner, me), "channel_info", st.channelInfo(c)));
        }
        return J.reply(OK, data);
    }

    private JsonObject meetPeople(User me, JsonObject q) {
        int gender = J.num(q, "gender", 1), lower = J.num(q, "lower_age", 0), upper = J.num(q, "upper_age", 0);
        int face = J.num(q, "showing_face_status", -1);
        boolean video = J.bool(q, "video_call_waiting", false), voice = J.bool(q, "voice_call_waiting", false);
        List<Integer> regions = J.ints(q, "region");
        String before = J.str(q, "last_login_time");
        List<User> found = new ArrayList<>();
        for (User u : st.users.values()) {
            if (!visibleTo(me, u) || u.gender != gender || st.channelOf(u) != null) continue;
            if ((video && !u.videoWaiting) || (voice && !u.voiceWaiting)) continue;
            if ((lower > 0 && u.age < lower) || (upper > 0 && u.age > upper)) continue;
            if (face != -1 && u.showingFace != face) continue;
            if (!regions.isEmpty() && !regions.contains(u.region)) continue;
            if (!before.isEmpty() && Store.utc14(u.lastLogin).compareTo(before) >= 0) continue; // the app pages from the last row's own time
            found.add(u);
        }
        found.sort(Comparator.comparingLong((User u) -> u.lastLogin).reversed());
        JsonArray data = new JsonArray();
        for (User u : found.subList(0, Math.min(found.size(), Settings.MEET_PEOPLE_PAGE_SIZE))) data.add(st.profile(u, me));
        return J.reply(OK, data);
    }

    private JsonObject removeChannel(JsonObject q) {
        Channel c = st.channels.get(J.str(q, "channel_id"));
        if (c == null || !c.listed) return J.reply(ERROR);
        st.channels.remove(c.id);
        return J.reply(OK);
    }

    private boolean canRequest(User me, User p) {
        return visibleTo(me, p) && p.liveRequestable && !st.liveRequests.contains(me.id + ">" + p.id);
    }

    private JsonObject canRequestLive(User me, JsonObject q) {
        User p = st.user(J.str(q, "partner_id"));
        if (p == null) return J.reply(ERROR);
        return J.reply(OK, J.obj("boolean_value", canRequest(me, p)));
    }

    private JsonObject addRequestLive(User me, JsonObject q) {
        User p = st.user(J.str(q, "partner_id"));
        if (p == null || !canRequest(me, p)) return J.reply(ERROR);
        st.liveRequests.add(me.id + ">" + p.id);
        return J.reply(OK);
    }

    private JsonObject addFavourite(User me, JsonObject q) {
        User p = st.user(J.str(q, "req_user_id"));
        if (p == null || p == me) return J.reply(ERROR);
        if (me.favs.containsKey(p.id)) return J.reply(ALREADY_FAVOURITE);
        me.favs.put(p.id, Store.now());
        if (p.notiLike == 1 && !st.blockedEither(me, p)) {
            st.addPush(p, J.obj("avatarId", me.avaId,
                    "alert", J.obj("title", me.name, "body", me.name + "さんがあなたをお気に入りに追加しました"),
                    "data", J.obj("noti_type", 3, "userid", me.id)));
        }
        return J.reply(OK);
    }

    /** S3 cards for the given ids, newest addition first. */
    private JsonObject cards(List<String> ids, boolean newestFirst) {
        if (newestFirst) java.util.Collections.reverse(ids);
        JsonArray data = new JsonArray();
        for (String id : ids) {
            User u = st.user(id);
            if (u != null) data.add(st.card(u));
        }
        return J.reply(OK, data);
    }

    private JsonObject favouritedMe(User me) {
        List<User> fans = new ArrayList<>();
        for (User u : st.users.values()) if (u.active && u.favs.containsKey(me.id) && !st.blockedEither(me, u)) fans.add(u);
        fans.sort(Comparator.comparingLong((User u) -> u.favs.get(me.id)).reversed());
        JsonArray data = new JsonArray();
        for (User u : fans) data.add(st.card(u));
        return J.reply(OK, data);
    }

    /** Applies skip/take (or the page size) to a reply's data array. */
    private JsonObject page(JsonObject reply, JsonObject q, int pageSize) {
        JsonArray all = reply.getAsJsonArray("data");
        int skip = Math.max(0, J.num(q, "skip", 0)), take = J.num(q, "take", pageSize);
        JsonArray data = new JsonArray();
        for (int i = skip; i < all.size() && data.size() < take; i++) data.add(all.get(i));
        reply.add("data", data);
        return reply;
    }

    private JsonObject bookmark(User me, JsonObject q, boolean add) {
        User p = st.user(J.str(q, "partner_id"));
        if (p == null || p == me) return J.reply(ERROR);
        if (add) me.bookmarks.putIfAbsent(p.id, Store.now());
        else me.bookmarks.remove(p.id);
        return J.reply(OK);
    }

    private JsonObject addBlock(User me, JsonObject q) {
        User p = st.user(J.str(q, "req_user_id"));
        if (p == null || p == me) return J.reply(ERROR);
        if (me.blocks.containsKey(p.id)) return J.reply(ALREADY_BLOCKED);
        me.blocks.put(p.id, Store.now());
        return J.reply(OK);
    }

    private JsonObject blockList(User me, JsonObject q) {
        List<String> ids = new ArrayList<>(me.blocks.keySet());
        java.util.Collections.reverse(ids);
        JsonArray data = new JsonArray();
        for (String id : ids) {
            User u = st.users.get(id);
            if (u != null) data.add(J.obj("user_id", u.id, "user_name", u.name, "ava_id", u.avaId, "age", u.age, "gender", u.gender));
        }
        return page(J.reply(OK, data), q, Integer.MAX_VALUE);
    }

    private JsonObject report(User me, JsonObject q) {
        String subject = J.str(q, "subject_id");
        int subjectType = J.num(q, "subject_type", 2);
        if (subjectType == 2 && st.user(subject) == null) return J.reply(ERROR);
        st.reports.add(J.obj("reporter", me.id, "subject_id", subject, "rpt_type", J.num(q, "rpt_type", 1),
                "subject_type", subjectType, "time", Store.now()));
        return J.reply(OK);
    }

    private JsonObject searchByName(User me, JsonObject q) {
        String needle = J.str(q, "user_name").trim().toLowerCase();
        JsonArray data = new JsonArray();
        for (User u : st.users.values()) {
            if (!visibleTo(me, u) || needle.isEmpty() || !u.name.toLowerCase().contains(needle)) continue;
            data.add(J.obj("user_name", u.name, "user_id", u.id, "abt", u.abt, "ava_id", u.avaId, "region", u.region, "age", u.age));
        }
        return page(J.reply(OK, data), q, Integer.MAX_VALUE);
    }

    private JsonObject ranking(User me, JsonObject q) {
        int type = J.num(q, "type", 1);
        ToIntFunction<User> score = type == 2 ? u -> u.scoreVoice : type == 3 ? u -> u.scoreVideo : u -> u.scoreMessage;
        List<User> ranked = new ArrayList<>();
        for (User u : st.users.values()) if (u.active && u.gender == 1 && (u == me || !st.blockedEither(me, u))) ranked.add(u);
        ranked.sort(Comparator.comparingInt(score).reversed().thenComparing(u -> u.name));
        JsonArray data = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            User u = ranked.get(i);
            boolean online = st.isOnline(u);
            String action = st.isCalling(u) ? "通話中" : u.videoWaiting ? "ビデオ通話待機中" : u.voiceWaiting ? "音声通話待機中" : "";
            data.add(J.obj("user_id", u.id, "rank", i + 1, "user", J.obj(
                    "user_name", u.name, "ava_id", u.avaId, "gender", u.gender, "last_login_time", Store.utc14(u.lastLogin),
                    "abt", u.abt, "online_status_label", online ? "オンライン" : "オフライン",
                    "online_status_color", online ? "#2E9E4F" : "#8A8A8A",
                    "last_action_status_label", action, "last_action_status_color", action.isEmpty() ? "" : "#D04A6F",
                    "lank", u.lank, "age", u.age, "video_call_waiting", u.videoWaiting,
                    "voice_call_waiting", u.voiceWaiting, "is_new", st.isNew(u), "region", u.region)));
        }
        return page(J.reply(OK, data), q, Integer.MAX_VALUE);
    }

    private JsonObject footprints(User me, JsonObject q) {
        JsonArray data = new JsonArray();
        for (int i = st.footprints.size() - 1; i >= 0; i--) {
            Footprint f = st.footprints.get(i);
            User v = st.users.get(f.visitor);
            if (!f.target.equals(me.id) || !visibleTo(me, v)) continue;
            data.add(J.obj("user_id", v.id, "ava_id", v.avaId, "user_name", v.name,
                    "chk_time", Long.parseLong(Store.jst14(f.time)), "gender", v.gender,
                    "last_login_time", Long.parseLong(Store.utc14(v.lastLogin)), "voice_call_waiting", v.voiceWaiting,
                    "video_call_waiting", v.videoWaiting, "region", v.region, "age", v.age, "abt", v.abt,
                    "waiting_message", v.waitingMessage));
        }
        return page(J.reply(OK, data), q, Settings.FOOTPRINT_PAGE_SIZE);
    }

    private JsonObject boardList(User me, JsonObject q) {
        JsonArray data = new JsonArray();
        for (int i = st.board.size() - 1; i >= 0; i--) {
            BoardPost b = st.board.get(i);
            User u = st.users.get(b.userId);
            if (u == null || !u.active || (u != me && st.blockedEither(me, u))) continue;
            data.add(J.obj("user_id", u.id, "user_name", u.name, "age", u.age, "region", u.region, "ava_id", u.avaId,
                    "video_call_waiting", u.videoWaiting, "voice_call_waiting", u.voiceWaiting,
                    "message", b.message, "created", Store.jst14(b.time)));
        }
        return page(J.reply(OK, data), q, Settings.BOARD_PAGE_SIZE);
    }

    private JsonObject boardPost(User me, JsonObject q) {
        String text = J.str(q, "message").trim();
        if (text.isEmpty()) return J.reply(BAD_FORMAT);
        BoardPost b = new BoardPost();
        b.id = Store.newId();
        b.userId = me.id;
        b.message = text;
        b.time = Store.now();
        st.board.add(b);
        return J.reply(OK);
    }

    private JsonObject thumbnails(User me, JsonObject q) {
        User target = st.user(J.str(q, "target_user_id"));
        if (target == null) return J.reply(ERROR);
        JsonArray data = new JsonArray();
        for (Post p : newestPosts()) {
            if (!p.posterId.equals(target.id) || !visible(p, me)) continue;
            if ("image".equals(p.type)) data.add(J.obj("type", "image", "thumbnail_url", p.imageId, "timeline_movie_url", ""));
            if ("movie".equals(p.type)) data.add(J.obj("type", "movie", "thumbnail_url", p.movieUrl, "timeline_movie_url", p.movieUrl));
        }
        return J.reply(OK, data);
    }

    // ================================================================== messaging

    private JsonObject conversations(User me, JsonObject q) {
        Map<String, Message> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        Map<String, Integer> sides = new LinkedHashMap<>(); // bit 1: I wrote, bit 2: they wrote
        for (Message m : st.messages) {
            if (m.placeholder()) continue;
            boolean own = m.from.equals(me.id);
            if (!own && !m.to.equals(me.id)) continue;
            String partner = own ? m.to : m.from;
            last.put(partner, m);
            sides.merge(partner, own ? 1 : 2, (a, b) -> a | b);
            if (!own && m.readTime.isEmpty()) unread.merge(partner, 1, Integer::sum);
        }
        boolean unreadOnly = J.bool(q, "unread_only", false), talking = J.bool(q, "conversating_only", false);
        boolean bookmarked = J.bool(q, "bookmark_only", false);
        String before = J.str(q, "time_stamp");
        List<Message> rows = new ArrayList<>();
        for (Map.Entry<String, Message> e : last.entrySet()) {
            User p = st.users.get(e.getKey());
            if (!visibleTo(me, p)) continue;
            if (unreadOnly && unread.getOrDefault(p.id, 0) == 0) continue;
            if (talking && sides.get(p.id) != 3) continue;
            if (bookmarked && !me.bookmarks.containsKey(p.id)) continue;
            if (!before.isEmpty() && e.getValue().ts.compareTo(before) >= 0) continue;
            rows.add(e.getValue());
        }
        rows.sort(Comparator.comparingLong((Message m) -> m.seq).reversed());
        JsonArray data = new JsonArray();
        int take = J.num(q, "take", 15);
        for (Message m : rows) {
            if (data.size() >= take) break;
            boolean own = m.from.equals(me.id);
            User p = st.users.get(own ? m.to : m.from);
            data.add(J.obj("frd_id", p.id, "frd_name", p.name, "is_online", st.connected.contains(p.id),
                    "last_msg", m.body, "is_own", own, "sent_time", m.ts, "unread_num", unread.getOrDefault(p.id, 0),
                    "long", 0, "lat", 0, "ava_id", p.avaId, "gender", p.gender, "offline_call", p.offlineCall,
                    "time_out_user", false, "voice_call_waiting", p.voiceWaiting, "video_call_waiting", p.videoWaiting,
                    "msg_type", m.type));
        }
        return J.reply(OK, data);
    }

    private JsonObject chatHistory(User me, JsonObject q) {
        String friend = J.str(q, "frd_id"), before = J.str(q, "time_stamp");
        int take = J.num(q, "take", 100);
        JsonArray data = new JsonArray();
        for (int i = st.messages.size() - 1; i >= 0 && data.size() < take; i--) {
            Message m = st.messages.get(i);
            boolean own = m.from.equals(me.id) && m.to.equals(friend);
            if (!own && !(m.from.equals(friend) && m.to.equals(me.id))) continue;
            if (!before.isEmpty() && m.ts.compareTo(before) >= 0) continue;
            data.add(J.obj("time_stamp", m.ts, "read_time", m.readTime, "is_own", own, "msg_id", m.msgId,
                    "content", m.body, "msg_type", m.type));
        }
        return J.reply(OK, data);
    }

    private JsonObject markReads(User me, JsonObject q) {
        List<String> friends = J.strs(q, "frd_id");
        String now = Store.ts17(Store.now());
        for (Message m : st.messages) {
            if (m.to.equals(me.id) && friends.contains(m.from) && m.readTime.isEmpty()) m.readTime = now;
        }
        return J.reply(OK, J.obj("unread_num", totalUnread(me)));
    }

    // ================================================================== gallery and paid content

    private Map<String, Boolean> purchases(User u) {
        return st.purchases.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
    }

    private Map<String, Boolean> galleryOf(User u) {
        return st.gallery.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
    }

    /** Opening a received image or video costs points once; one's own files are free. */
    private int buy(User me, String fileId, boolean image) {
        FileRec f = st.files.get(fileId);
        if (f == null) return ERROR;
        if (me.id.equals(f.owner) || purchases(me).containsKey(fileId)) return OK;
        int cost = image ? Settings.IMAGE_VIEW_COST : Settings.VIDEO_VIEW_COST;
        if (me.points < cost) return NOT_ENOUGH_POINTS;
        me.points -= cost;
        purchases(me).put(fileId, image);
        return OK;
    }

    private boolean addOpened(User me, String fileId, boolean image) {
        FileRec f = st.files.get(fileId);
        if (f == null || !(me.id.equals(f.owner) || purchases(me).containsKey(fileId))) return false;
        galleryOf(me).remove(fileId);
        galleryOf(me).put(fileId, image);
        return true;
    }

    private JsonObject opened(User me, boolean image) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Boolean> e : purchases(me).entrySet()) if (e.getValue() == image) data.add(J.obj("file_id", e.getKey()));
        return J.reply(OK, data);
    }

    private JsonObject galleryUser(User me, String userId) {
        User u = st.users.get(userId);
        if (u == null) return J.obj("ava_id", "", "user_name", "", "age", "", "user_id", userId == null ? "" : userId, "is_blocked", false);
        return J.obj("ava_id", u.avaId, "user_name", u.name, "age", String.valueOf(u.age), "user_id", u.id,
                "is_blocked", me.blocks.containsKey(u.id));
    }

    private JsonObject galleryItems(User me, JsonObject q) {
        boolean image = J.bool(q, "is_image", true);
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : galleryOf(me).entrySet()) if (e.getValue() == image) ids.add(e.getKey());
        java.util.Collections.reverse(ids);
        JsonArray list = new JsonArray();
        int skip = Math.max(0, J.num(q, "skip", 0)), take = J.num(q, "take", 100);
        for (int i = skip; i < ids.size() && list.size() < take; i++) {
            FileRec f = st.files.get(ids.get(i));
            list.add(J.obj("opened_content", J.obj("file_id", ids.get(i)), "gallery_user", galleryUser(me, f == null ? null : f.owner)));
        }
        return J.reply(OK, J.obj("non_favorite_gallery_list", list));
    }

    /** Media that others sent me over the chat socket and that I have not bought yet. */
    private JsonObject unopened(User me, JsonObject q) {
        boolean image = J.bool(q, "is_image", true);
        String marker = image ? "|p|" : "|v|";
        Map<String, String> senders = new LinkedHashMap<>();
        for (int i = st.messages.size() - 1; i >= 0; i--) {
            Message m = st.messages.get(i);
            if (!m.to.equals(me.id) || !"FILE".equals(m.type) || !m.body.contains(marker)) continue;
            int s = m.body.indexOf(marker) + 3, e = m.body.indexOf('|', s);
            if (e < 0) continue;
            String id = m.body.substring(s, e);
            if (!purchases(me).containsKey(id)) senders.putIfAbsent(id, m.from);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String> e : senders.entrySet()) {
            data.add(J.obj("unopened_content", J.obj("file_id", e.getKey()), "user", galleryUser(me, e.getValue())));
        }
        return J.reply(OK, data);
    }

    private JsonObject deleteGalleryItem(User me, JsonObject q) {
        if (!me.id.equals(J.str(q, "purchaser_id"))) return J.reply(ERROR);
        return galleryOf(me).remove(J.str(q, "file_id")) != null ? J.reply(OK) : J.reply(ERROR);
    }

    private JsonObject stickerCategories(JsonObject q) {
        List<StickerCat> cats = new ArrayList<>(st.stickerCats);
        cats.sort(Comparator.comparingInt(c -> c.order));
        JsonArray data = new JsonArray();
        for (StickerCat c : cats) {
            data.add(J.obj("cat_name", c.name, "cat_id", c.id, "version", c.version,
                    "stk_num", String.valueOf(c.stickers.size()), "order", String.valueOf(c.order)));
        }
        return page(J.reply(OK, data), q, Integer.MAX_VALUE);
    }

    // ================================================================== timeline

    private boolean visible(Post p, User viewer) {
        User poster = st.users.get(p.posterId);
        if (poster == null || !poster.active || "denied".equals(p.status)) return false;
        if (poster == viewer) return true;
        return "approved".equals(p.status) && !st.blockedEither(viewer, poster);
    }

    private boolean visible(Comment c, User viewer) {
        User u = st.users.get(c.userId);
        if (u == null || !u.active || "denied".equals(c.status)) return false;
        return u == viewer || ("approved".equals(c.status) && !st.blockedEither(viewer, u));
    }

    private List<Post> newestPosts() {
        List<Post> list = new ArrayList<>(st.posts.values());
        java.util.Collections.reverse(list);
        return list;
    }

    private JsonObject timeline(Post p, User viewer) {
        User u = st.users.get(p.posterId);
        int comments = 0;
        for (Comment c : st.comments.values()) if (c.timelineId.equals(p.id) && visible(c, viewer)) comments++;
        return J.obj("poster_user_id", u.id, "poster_user_name", u.name, "poster_ava_id", u.avaId, "poster_age", u.age,
                "poster_region", u.region, "timeline_id", p.id, "poster_comment", p.comment, "image_id", p.imageId,
                "post_time", Store.jst14(p.time), "is_hidden", false, "type", p.type, "like_count", p.likes.size(),
                "is_liked", p.likes.containsKey(viewer.id), "movie_url", p.movieUrl, "movie_thumbnail_url", p.movieUrl,
                "comment_count", comments, "review_status", p.status,
                "voice_call_waiting", u.voiceWaiting, "video_call_waiting", u.videoWaiting);
    }

    private JsonObject timelineList(User me, JsonObject q, String posterId, String fetchType) {
        String before = J.str(q, "last_post_time");
        JsonArray data = new JsonArray();
        for (Post p : newestPosts()) {
            if (data.size() >= Settings.TIMELINE_PAGE_SIZE) break;
            if (!visible(p, me) || (posterId != null && !p.posterId.equals(posterId))) continue;
            if (("post_only".equals(fetchType) && p.auto) || ("auto_only".equals(fetchType) && !p.auto)) continue;
            if (!before.isEmpty() && Store.jst14(p.time).compareTo(before) >= 0) continue;
            data.add(timeline(p, me));
        }
        return J.reply(OK, data);
    }

    private JsonObject likedList(User me) {
        List<Post> liked = new ArrayList<>();
        for (Post p : st.posts.values()) if (p.likes.containsKey(me.id) && visible(p, me)) liked.add(p);
        liked.sort(Comparator.comparingLong((Post p) -> p.likes.get(me.id)).reversed());
        JsonArray data = new JsonArray();
        for (Post p : liked) data.add(timeline(p, me));
        return J.reply(OK, data);
    }

    private Post visiblePost(User me, JsonObject q) {
        Post p = st.posts.get(J.str(q, "timeline_id"));
        return p != null && visible(p, me) ? p : null;
    }

    private JsonObject timelineById(User me, JsonObject q) {
        Post p = visiblePost(me, q);
        return p == null ? J.reply(ERROR) : J.reply(OK, timeline(p, me));
    }

    Post addPost(User me, String createType, String comment, String imageId, String movieUrl, boolean auto) {
        Post p = new Post();
        p.id = Store.newId();
        p.posterId = me.id;
        p.contentsType = createType;
        p.type = "post_image".equals(createType) || "avatar_image".equals(createType) ? "image"
                : "post_movie".equals(createType) ? "movie" : "text";
        p.comment = comment;
        p.imageId = imageId;
        p.movieUrl = movieUrl;
        p.auto = auto;
        p.time = Store.now();
        p.status = Settings.NEW_POST_REVIEW_STATUS;
        st.posts.put(p.id, p);
        return p;
    }

    private JsonObject createTimeline(User me, JsonObject q) {
        String type = J.str(q, "type"), comment = J.str(q, "poster_comment");
        String imageId = J.str(q, "image_id"), movieUrl = J.str(q, "movie_url");
        switch (type) {
            case "post_text":
                if (comment.trim().isEmpty()) return J.reply(BAD_FORMAT);
                break;
            case "post_image":
                if (!st.files.containsKey(imageId)) return J.reply(BAD_FORMAT);
                break;
            case "post_movie":
                if (!st.files.containsKey(movieUrl)) return J.reply(BAD_FORMAT);
                break;
            default:
                return J.reply(BAD_FORMAT);
        }
        Post p = addPost(me, type, comment, imageId, movieUrl, false);
        return J.reply(OK, J.obj("timeline_id", p.id));
    }

    private JsonObject updateTimelineStatus(User me, JsonObject q) {
        Post p = st.posts.get(J.str(q, "timeline_id"));
        String status = J.str(q, "review_status");
        if (p == null || !p.posterId.equals(me.id)) return J.reply(ERROR);
        if (!status.equals("pending") && !status.equals("approved") && !status.equals("denied")) return J.reply(BAD_FORMAT);
        p.status = status;
        return J.reply(OK);
    }

    private JsonObject toggleLike(User me, JsonObject q) {
        Post p = visiblePost(me, q);
        if (p == null) return J.reply(ERROR);
        String action;
        if (p.likes.remove(me.id) != null) {
            action = "delete_like";
        } else {
            p.likes.put(me.id, Store.now());
            action = "add_like";
        }
        return J.reply(OK, J.obj("action_type", action, "like_count", p.likes.size()));
    }

    private JsonObject addComment(User me, JsonObject q) {
        Post p = visiblePost(me, q);
        if (p == null) return J.reply(ERROR);
        String text = J.str(q, "comment_text").trim(), type = J.str(q, "type", "comment"), parent = J.str(q, "parent_comment_id");
        if (text.isEmpty() || !(type.equals("comment") || type.equals("reply"))) return J.reply(BAD_FORMAT);
        if (type.equals("comment") && p.posterId.equals(me.id)) return J.reply(OWN_POST);
        if (type.equals("reply")) {
            Comment pc = st.comments.get(parent);
            if (pc == null || !pc.timelineId.equals(p.id)) return J.reply(BAD_FORMAT);
        }
        if (me.points < Settings.TIMELINE_COMMENT_COST) return J.reply(NOT_ENOUGH_POINTS);
        me.points -= Settings.TIMELINE_COMMENT_COST;
        Comment c = new Comment();
        c.id = Store.newId();
        c.timelineId = p.id;
        c.userId = me.id;
        c.text = text;
        c.type = type;
        c.parentId = type.equals("reply") ? parent : "";
        c.status = Settings.NEW_POST_REVIEW_STATUS;
        c.time = Store.now();
        st.comments.put(c.id, c);
        return J.reply(OK, J.obj("comment_id", c.id, "point", me.points));
    }

    private JsonObject comment(Comment c) {
        User u = st.users.get(c.userId);
        return J.obj("user_id", u.id, "user_name", u.name, "ava_id", u.avaId, "comment_id", c.id, "comment_text", c.text,
                "post_time", Store.jst14(c.time), "comment_type", c.type, "parent_comment_id", c.parentId,
                "review_status", c.status, "gender", u.gender);
    }

    private JsonObject commentList(User me, JsonObject q) {
        Post p = visiblePost(me, q);
        if (p == null) return J.reply(ERROR);
        JsonArray data = new JsonArray();
        for (Comment c : st.comments.values()) if (c.timelineId.equals(p.id) && visible(c, me)) data.add(comment(c));
        return J.reply(OK, data);
    }

    private JsonObject myActions(User me) {
        List<Comment> mine = new ArrayList<>();
        for (Comment c : st.comments.values()) if (c.userId.equals(me.id) && !"denied".equals(c.status)) mine.add(c);
        java.util.Collections.reverse(mine);
        JsonArray data = new JsonArray();
        for (Comment c : mine) {
            Post p = st.posts.get(c.timelineId);
            User poster = p == null ? null : st.users.get(p.posterId);
            JsonObject o = comment(c);
            o.addProperty("timeline_id", c.timelineId);
            o.addProperty("poster_user_name", poster == null ? "" : poster.name);
            data.add(o);
        }
        return J.reply(OK, data);
    }

    /** Likes and comments others left on my posts, and replies to my comments. */
    private JsonObject reactions(User me) {
        List<Object[]> rows = new ArrayList<>(); // time, json
        for (Post p : st.posts.values()) {
            if (!p.posterId.equals(me.id) || "denied".equals(p.status)) continue;
            for (Map.Entry<String, Long> like : p.likes.entrySet()) {
                User u = st.users.get(like.getKey());
                if (!visibleTo(me, u)) continue;
                rows.add(new Object[] {like.getValue(), reaction(p, u, like.getValue(), "like", "", p.contentsType, p.comment)});
            }
        }
        for (Comment c : st.comments.values()) {
            User u = st.users.get(c.userId);
            Post p = st.posts.get(c.timelineId);
            if (!visibleTo(me, u) || p == null || !visible(c, me)) continue;
            if (c.type.equals("comment") && p.posterId.equals(me.id)) {
                rows.add(new Object[] {c.time, reaction(p, u, c.time, "comment", c.text, p.contentsType, p.comment)});
            } else if (c.type.equals("reply")) {
                Comment parent = st.comments.get(c.parentId);
                if (parent != null && parent.userId.equals(me.id)) {
                    rows.add(new Object[] {c.time, reaction(p, u, c.time, "reply", c.text, "comment", parent.text)});
                }
            }
        }
        rows.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        JsonArray data = new JsonArray();
        for (Object[] r : rows) data.add((JsonElement) r[1]);
        return J.reply(OK, data);
    }

    private JsonObject reaction(Post p, User u, long time, String type, String commentText, String contentsType, String contentsText) {
        return J.obj("timeline_id", p.id, "user_id", u.id, "user_name", u.name, "avatar_id", u.avaId,
                "action_time", Store.jst14(time), "contents_text", contentsText, "contents_image_id", p.imageId,
                "comment_text", commentText, "reaction_type", type, "contents_type", contentsType);
    }

    private JsonObject banner(JsonObject b) {
        return J.obj("title", J.str(b, "title"), "banner_url", J.has(b, "image_id") ? st.imageUrl(J.str(b, "image_id")) : "",
                "web_url", J.str(b, "web_url"));
    }

    JsonObject banners(String token, boolean header) {
        synchronized (st) {
            if (st.userByToken(token) == null) return J.reply(BAD_TOKEN);
            JsonArray data = new JsonArray();
            for (JsonObject b : header ? st.headerBanners : st.footerBanners) {
                data.add(J.obj("title", J.str(b, "title"), "image", st.imageUrl(J.str(b, "image_id")), "target", J.str(b, "target")));
            }
            return J.reply(OK, data);
        }
    }

    JsonObject identity(String userId) {
        synchronized (st) {
            User u = st.user(userId);
            return J.obj("result", u != null, "check_answer", u != null && u.identityApproved);
        }
    }

    // ================================================================== calls

    private JsonObject callChannel(User me, JsonObject q, String kind) {
        User p = st.user(J.str(q, "partner_id"));
        if (p == null || p == me) return J.reply(ERROR);
        boolean video = kind.equals("video");
        if (st.blockedEither(me, p) || !(video ? p.videoWaiting : p.voiceWaiting)) {
            return J.reply(video ? VIDEO_NOT_PERMITTED : VOICE_NOT_PERMITTED);
        }
        ActiveCall theirs = st.activeCall(p);
        if (p.seedBusy || (theirs != null && !theirs.other(p.id).equals(me.id))) return J.reply(PARTNER_BUSY);
        ActiveCall mine = st.activeCall(me);
        if (mine != null) st.endCall(mine);
        Channel c = new Channel();
        c.id = Store.newId();
        c.ownerId = me.id;
        c.partnerId = p.id;
        c.callType = kind;
        c.channelType = kind;
        c.title = p.name;
        c.talkTheme = String.valueOf(p.talkTheme);
        c.rtcToken = Store.newToken();
        c.rtmToken = Store.newToken();
        st.channels.put(c.id, c);
        ActiveCall call = new ActiveCall();
        call.a = me.id;
        call.b = p.id;
        call.channelId = c.id;
        call.kind = kind;
        call.lastActivity = Store.now();
        st.calls.put(me.id, call);
        st.calls.put(p.id, call);
        // The incoming-call push (protocol.md section 10); stored for a test to hand to FCMService.
        st.addPush(p, J.obj("avatarId", me.avaId,
                "alert", J.obj("loc-key", video ? "noti_voip_calling" : "noti_voip_calling_voice", "loc-args", List.of(me.name)),
                "data", J.obj("noti_type", video ? 26 : 28, "avatarId", me.avaId, "rtc_channel_token", c.rtcToken,
                        "rtm_channel_token", c.rtmToken, "channel_id", c.id, "userid", me.id),
                "handle", me.name));
        return J.reply(OK, J.obj("channel_info", st.channelInfo(c)));
    }

    private JsonObject setCallWaiting(User me, JsonObject q) {
        me.videoWaiting = J.bool(q, "video_call_waiting", me.videoWaiting);
        me.voiceWaiting = J.bool(q, "voice_call_waiting", me.voiceWaiting);
        me.offlineCall = J.bool(q, "offline_call", me.offlineCall);
        return J.reply(OK);
    }

    /** One charge of a paid call or live: half a minute at 0 and 30 000 ms, a whole minute from then on. */
    private JsonObject pay(User me, JsonObject q, int perMinute, int sharePerMinute, boolean call) {
        User p = st.user(J.str(q, "partner_id"));
        if (p == null || p == me) return J.reply(ERROR);
        ActiveCall c = null;
        if (call) {
            c = st.activeCall(me);
            if (c == null || !c.other(me.id).equals(p.id)) return J.reply(ERROR);
        } else {
            Channel ch = st.channelOf(p);
            if (ch == null || !"live".equals(ch.callType) || st.blockedEither(me, p)) return J.reply(ERROR);
        }
        long d = J.lng(q, "duration", 0);
        int charge = d < 30_000 ? (perMinute + 1) / 2 : d < 60_000 ? perMinute / 2 : perMinute;
        int share = d < 30_000 ? (sharePerMinute + 1) / 2 : d < 60_000 ? sharePerMinute / 2 : sharePerMinute;
        if (me.points < charge) return J.reply(NOT_ENOUGH_POINTS);
        me.points -= charge;
        if (c != null) {
            c.lastActivity = Store.now();
            if ("video".equals(c.kind)) p.scoreVideo += share;
            else p.scoreVoice += share;
        } else {
            p.scoreVideo += share;
        }
        return J.reply(OK, J.obj("point", me.points));
    }

    // ================================================================== billing

    private JsonObject confirmPurchase(User me, JsonObject q) {
        JsonObject pur;
        try {
            pur = J.parse(J.str(q, "pur_data"));
        } catch (RuntimeException e) {
            return J.reply(BAD_FORMAT);
        }
        String productId = J.str(pur, "productId");
        if (productId.isEmpty()) {
            List<String> ids = J.strs(pur, "productIds");
            if (!ids.isEmpty()) productId = ids.get(0);
        }
        String purchaseToken = J.str(pur, "purchaseToken");
        if (purchaseToken.isEmpty()) return J.reply(BAD_FORMAT);
        JsonObject pkg = null;
        for (JsonElement e : st.pointPackages) if (J.str(e.getAsJsonObject(), "pro_id").equals(productId)) pkg = e.getAsJsonObject();
        if (pkg == null || J.num(pur, "purchaseState", 0) != 0) return J.reply(INVALID_PURCHASE);
        if (J.has(q, "pck_id") && !J.str(q, "pck_id").equals(J.str(pkg, "pck_id"))) return J.reply(INVALID_PURCHASE);
        if (st.usedPurchaseTokens.containsKey(purchaseToken)) return J.reply(ALREADY_PURCHASED, J.obj("point", me.points));
        st.usedPurchaseTokens.put(purchaseToken, me.id);
        me.points += J.num(pkg, "point", 0);
        return J.reply(OK, J.obj("point", me.points));
    }
}
