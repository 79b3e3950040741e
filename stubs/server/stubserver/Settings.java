/*
 * Stub server (stand-in for the app's servers): the one settings block.
 * Costs, balances and other server-side numbers that the app's code does not state live here, by name.
 * The per-minute call prices and partner shares mirror util/PointConstants.kt, which the app shows its user.
 */
package stubserver;

public final class Settings {
    private Settings() {}

    // ---- network (each port can also be set by StubServer.Config or a command-line flag) ----
    public static final String HOST = "127.0.0.1";
    public static final int MAIN_PORT = 9119;    // Server.main and Server.api: JSON API and banner paths
    public static final int STATIC_PORT = 9117;  // Server.staticFile: uploads and downloads
    public static final int CHAT_PORT = 9118;    // Server.chatPort: chat socket
    public static final int BOARD_PORT = 9116;   // Server.board: identity check GET

    // ---- points ----
    public static final int INITIAL_POINTS = 300;            // balance of an account made by `reg`
    public static final int IMAGE_VIEW_COST = 30;            // view_img: opening a received chat image
    public static final int VIDEO_VIEW_COST = 60;            // view_video: opening a received chat video
    public static final int TIMELINE_COMMENT_COST = 10;      // second_apps_add_timeline_comment (comment or reply)
    public static final int PROFILE_BONUS_POINTS = 20;       // each profile bonus (about, interests, avatar, age)
    public static final int MAIL_BONUS_POINTS = 100;         // first mail address registered on an account

    // Paid calls and lives, charged by pay_*: the first two requests (duration 0 and 30 000 ms) each pay half a
    // minute (rounded up, then down), every later request pays one whole minute.
    public static final int VIDEO_CALL_POINTS_PER_MINUTE = 170;   // pay_live_video_point
    public static final int VOICE_CALL_POINTS_PER_MINUTE = 140;   // pay_second_voice_call
    public static final int LIVE_WATCH_POINTS_PER_MINUTE = 100;   // pay_live_chat_point
    // What the partner earns per minute (ranking score for voice and video), split the same way.
    public static final int VIDEO_CALL_PARTNER_SHARE_PER_MINUTE = 60;
    public static final int VOICE_CALL_PARTNER_SHARE_PER_MINUTE = 35;
    public static final int LIVE_WATCH_PARTNER_SHARE_PER_MINUTE = 30;

    // ---- other server-side numbers ----
    public static final double MIN_APP_VERSION = 10.4;       // check_app_needs_update: older versions must update
    public static final String AGORA_APP_ID = "0a1b2c3d4e5f60718293a4b5c6d7e8f9"; // appId / app_id handed to the app
    public static final long CALL_IDLE_TIMEOUT_MS = 90_000;  // a call with no pay_* for this long is over
    public static final int ONLINE_WINDOW_MINUTES = 10;      // "online" = chat socket connected or login this recent
    public static final int NEW_USER_DAYS = 7;               // is_new_user / is_new
    public static final String NEW_POST_REVIEW_STATUS = "approved"; // review_status of new posts and comments
    public static final int MEET_PEOPLE_PAGE_SIZE = 30;
    public static final int TIMELINE_PAGE_SIZE = 20;
    public static final int BOARD_PAGE_SIZE = 30;
    public static final int FOOTPRINT_PAGE_SIZE = 30;
    public static final String INVITE_URL_PREFIX = "https://invite.example/u/";
}
