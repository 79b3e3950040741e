/*
 * Wraps one app-private SharedPreferences file in a singleton object. It reads and writes the
 * session token and user id, the campaign code, search filters, purchased file ids, one-way
 * display flags, timestamps and a list of video call request records. Almost every accessor gets
 * the preferences through getPreferences with appContext and reads with a fixed default. It writes
 * through an editor with apply, which queues the disk write and updates the in-memory copy at
 * once. Suspending readers move to Dispatchers.Default first. Video call records live as one JSON
 * array string that is read, changed in memory and written back whole.
 */
package com.zenterio.util

import android.content.Context
import android.content.SharedPreferences
import com.zenterio.repository.ResultException
import com.zenterio.userInfoStore.VideoCallRequestRecordStore.VideoCallRequestRecord
import com.zenterio.util.MyApplication.Companion.appContext
import java.util.Date
import java.util.stream.Collectors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object PrefManager {

    /**
     * Every accessor in this object goes through here, all using the same file name in private
     * mode. The declared return type is nullable, so callers guard each use with ?. and fall back
     * to their own default when it is null.
     */
    fun getPreferences(context: Context): SharedPreferences? {
        return context.getSharedPreferences(
            "com.zenterio.util",
            Context.MODE_PRIVATE
        )
    }

    /**
     * A missing key yields the empty-string default. If the preferences were null, Kotlin's
     * toString on a null receiver would give the text "null" instead.
     */
    fun getPreferencesString(context: Context, key: String): String {
        val sharedPref = getPreferences(context)
        return sharedPref?.getString(key, "").toString()
    }

    // Callers read these values as properties; each getter calls the function that reads it.
    val token: String @JvmName("tokenValue") get() = getToken()
    val isPeep: Boolean @JvmName("isPeepValue") get() = isPeep()
    val boardMessageLastPostTime: String @JvmName("boardMessageLastPostTimeValue") get() = getBoardMessageLastPostTime()
    val latestNewsDisplayDate: Long @JvmName("latestNewsDisplayDateValue") get() = getLatestNewsDisplayDate()
    val latestTimelineNotificationDate: Long @JvmName("latestTimelineNotificationDateValue") get() = getLatestTimelineNotificationDate()
    val latestAddedToGalleryTime: Long @JvmName("latestAddedToGalleryTimeValue") get() = getLatestAddedToGalleryTime()
    val latestOpenGalleryPageTime: Long @JvmName("latestOpenGalleryPageTimeValue") get() = getLatestOpenGalleryPageTime()
    val hasSentLatestUnOpenedGallery: Boolean @JvmName("hasSentLatestUnOpenedGalleryValue") get() = getHasSentLatestUnOpenedGallery()
    val isRequirePostNotificationsPermission: Boolean @JvmName("isRequirePostNotificationsPermissionValue") get() = getIsRequirePostNotificationsPermission()
    val hasPurchasedPoint: Boolean @JvmName("hasPurchasedPointValue") get() = getHasPurchasedPoint()

    /**
     * Reads on the calling thread and returns "" when no token has been stored.
     */
    fun getToken(): String {
        val sharedPref = getPreferences(appContext)
        return sharedPref?.getString(KEY_TOKEN, "").toString()
    }

    /**
     * A missing flag reads as false.
     */
    fun isPeep(): Boolean {
        val sharedPref = getPreferences(appContext)
        return sharedPref?.getBoolean(IS_PEEP, false) ?: false
    }

    /**
     * A missing campaign code defaults to "Organic", so the result is false, and any stored code
     * containing "Organic" also gives false. For example, "Organic_x" gives false and "tv01" gives
     * true. When the preferences are null, the elvis yields false, which is negated to true.
     */
    fun isFromAd(): Boolean {
        val sharedPref = getPreferences(appContext)
        return !(sharedPref?.getString(KEY_CM_CODE, "Organic")?.contains("Organic") ?: false)
    }

    /**
     * Same lookup as getToken but on Dispatchers.Default, so callers on the main thread do not
     * block on the first disk load of the file.
     */
    suspend fun getTokenFromStore(): String = withContext(Dispatchers.Default) {
        val sharedPref = getPreferences(appContext)
        sharedPref?.getString(KEY_TOKEN, "").toString()
    }

    /**
     * Returns "" when no user id has been stored.
     */
    suspend fun getUserIdFromStore(): String = withContext(Dispatchers.Default) {
        val sharedPref = getPreferences(appContext)
        sharedPref?.getString(KEY_USER_ID, "").toString()
    }

    /**
     * Unlike isFromAd, this returns the raw code and falls back to "Organic" both when the key is
     * missing and when the preferences are null.
     */
    suspend fun getCmCode(): String = withContext(Dispatchers.Default) {
        val sharedPref = getPreferences(appContext)
        sharedPref?.getString(KEY_CM_CODE, "Organic") ?: "Organic"
    }

    /**
     * Delegates to getPreferencesString, so a missing notify token comes back as "".
     */
    suspend fun getNotifyToken(): String = withContext(Dispatchers.Default) {
        getPreferencesString(appContext, KEY_NOTIFY_TOKEN)
    }

    /**
     * Throws ResultException only when the preferences or their editor is null; otherwise the
     * token removal is queued by apply. It does not switch dispatcher despite being suspend.
     */
    @Throws(ResultException::class)
    suspend fun deleteToken() {
        val sharedPreferences =
            getPreferences(appContext)?.edit()?.remove(KEY_TOKEN) ?: throw ResultException()
        sharedPreferences.apply()
    }

    /**
     * Serializes each record as an object with partner_id and last_request_record, keeping list
     * order. removeOldRecords relies on that order, dropping from the front. The resulting string
     * replaces whatever array was stored before.
     */
    private suspend fun saveVideoCallRequestRecordList(videoCallRequestRecordList: List<VideoCallRequestRecord>) {
        val jsonArray = JSONArray()
        for (videoCallRequestRecord in videoCallRequestRecordList) {
            jsonArray.put(
                JSONObject()
                    .put("partner_id", videoCallRequestRecord.partnerId)
                    .put("last_request_record", videoCallRequestRecord.lastRequestRecord)
            )
        }
        val jsonString = jsonArray.toString()

        getPreferences(appContext)
            ?.edit()
            ?.putString(KEY_VIDEO_CALL_REQUEST_RECORD_LIST, jsonString)
            ?.apply()
    }

    /**
     * Read-modify-write over the whole stored list. Any earlier entry for the same partner is
     * removed, and the new record is appended at the end. For example, [A, B] followed by saving A
     * gives [B, A], so each partner appears at most once and the most recently saved partner is
     * last.
     */
    suspend fun saveVideoCallRequestRecord(videoCallRequestRecord: VideoCallRequestRecord) {
        val videoCallRequestRecordList =
            getVideoCallRequestRecordList()

        // このユーザーへの前回の履歴を削除
        videoCallRequestRecordList
            .removeIf { it.partnerId == videoCallRequestRecord.partnerId }

        videoCallRequestRecordList.add(videoCallRequestRecord)

        saveVideoCallRequestRecordList(videoCallRequestRecordList)
    }

    /**
     * Drops entries from the front until the size is at most the limit. For example, five records
     * with a limit of 3 lose the first two; a limit of 0 or below empties the list. The list is
     * written back even when nothing was removed.
     */
    suspend fun removeOldRecords(limitCountOfRecord: Int) {
        val videoCallRequestRecordList = getVideoCallRequestRecordList()

        while (videoCallRequestRecordList.size > limitCountOfRecord) {
            videoCallRequestRecordList.removeFirstOrNull()
        }

        saveVideoCallRequestRecordList(videoCallRequestRecordList)
    }

    /**
     * A missing or blank value gives a new empty mutable list, which callers then change and save.
     * Malformed JSON makes JSONArray throw JSONException. Likewise, an element that is not an
     * object or lacks either key throws from the cast or from getString or getLong.
     */
    suspend fun getVideoCallRequestRecordList(): MutableList<VideoCallRequestRecord> =
        withContext(Dispatchers.Default) {
            val jsonString =
                getPreferencesString(appContext, KEY_VIDEO_CALL_REQUEST_RECORD_LIST)
            if (jsonString.isBlank()) return@withContext mutableListOf()

            val jsonArray = JSONArray(jsonString)
            List(jsonArray.length()) {
                with(jsonArray[it] as JSONObject) {
                    val partnerId = getString("partner_id")
                    val lastRequestRecord = getLong("last_request_record")
                    VideoCallRequestRecord(
                        partnerId,
                        lastRequestRecord
                    )
                }
            }.toMutableList()
        }

    /**
     * Returns 0 when no bonus date has been saved.
     */
    suspend fun getLatestEarningDailyBonusDate(): Long = withContext(Dispatchers.Default) {
        val sharedPref = getPreferences(appContext)
        sharedPref?.getLong(KEY_LATEST_EARNING_DAILY_BONUS_DATE, 0L) ?: 0L
    }

    fun saveLatestEarningDailyBonusDate(time: Long) {
        getPreferences(appContext)
            ?.edit()
            ?.putLong(KEY_LATEST_EARNING_DAILY_BONUS_DATE, time)
            ?.apply()
    }

    /**
     * Stores the date as text formatted by DateFormatUtil, so getBoardMessageLastPostTime returns
     * that text, not milliseconds.
     */
    fun saveBoardMessagePostTime(postTime: Date) {
        getPreferences(appContext)
            ?.edit()
            ?.putString(
                KEY_TIME_OF_LAST_BOARD_MESSAGE_POST_TIME,
                DateFormatUtil.parseDateToString(postTime)
            )
            ?.apply()
    }

    /**
     * A null default lets a missing key, or null preferences, both end as "".
     */
    fun getBoardMessageLastPostTime(): String {
        val sharedPref = getPreferences(appContext)
        return sharedPref?.getString(KEY_TIME_OF_LAST_BOARD_MESSAGE_POST_TIME, null) ?: ""
    }

    /**
     * Returns an empty set when nothing has been saved, and null only when the preferences are
     * null.
     */
    fun getFilePurchasedHashSet(): Set<String>? {
        return getPreferences(appContext)
            ?.getStringSet(KEY_PURCHASED_FILES, HashSet<String>())
    }

    /**
     * Copies the stored set into a new HashSet before adding. That way the instance returned by
     * getStringSet is not changed in place, and a fresh set is written. Adding an id that is
     * already present leaves the contents unchanged.
     */
    fun saveFilePurchased(fileId: String) {
        val sharedPref = getPreferences(appContext)
        val newSet = HashSet<String>(
            sharedPref?.getStringSet(KEY_PURCHASED_FILES, HashSet<String>())
        )
        newSet.add(fileId)
        getPreferences(appContext)
            ?.edit()
            ?.putStringSet(KEY_PURCHASED_FILES, newSet)
            ?.apply()
    }

    /**
     * Returns false both when the preferences are null and when the id was never saved.
     */
    fun isFilePurchased(fileId: String): Boolean {
        val sharedPref = getPreferences(appContext) ?: return false
        val purchasesSet = sharedPref.getStringSet(KEY_PURCHASED_FILES, HashSet<String>())
        return purchasesSet?.contains(fileId) ?: false
    }

    /**
     * One-way flag: false until completeLoadOpenedContent stores true, and nothing here sets it
     * back.
     */
    fun isLoadedOpenedContent(): Boolean {
        return getPreferences(appContext)
            ?.getBoolean(KEY_IS_LOADED_OPENED_CONTENT, false) ?: false
    }

    fun completeLoadOpenedContent() {
        getPreferences(appContext)
            ?.edit()
            ?.putBoolean(KEY_IS_LOADED_OPENED_CONTENT, true)
            ?.apply()
    }

    /**
     * Parses each stored string as an Int, so a non-numeric entry throws NumberFormatException.
     * Order follows set iteration, not insertion. An unset key gives an empty list; null comes
     * only from null preferences.
     */
    fun getSearchSettingRegions(): List<Int>? {
        val sharedPref = getPreferences(appContext) ?: return null
        val regionNumSet = sharedPref.getStringSet(KEY_SEARCH_SETTING_REGION, HashSet<String>())
        return regionNumSet?.toMutableList()?.stream()?.map {
            Integer.parseInt(it)
        }?.collect(Collectors.toList())
    }

    /**
     * Entries must be numeric strings, because getSearchSettingRegions parses them back to Int.
     */
    fun saveSearchSettingRegions(regionNumSet: HashSet<String>) {
        getPreferences(appContext)
            ?.edit()
            ?.putStringSet(KEY_SEARCH_SETTING_REGION, regionNumSet)
            ?.apply()
    }


    /**
     * A missing key reads as false, which isSearchSettingEnable counts as unset.
     */
    fun getSearchSettingVideoCallEnable(): Boolean {
        val sharedPref = getPreferences(appContext)
        return sharedPref
            ?.getBoolean(KEY_SEARCH_SETTING_VIDEO_CALL_ENABLE, false) ?: false
    }

    fun saveSearchSettingVideoCallEnable(videoCallEnableSetting: Boolean) {
        getPreferences(appContext)
            ?.edit()
            ?.putBoolean(KEY_SEARCH_SETTING_VIDEO_CALL_ENABLE, videoCallEnableSetting)
            ?.apply()
    }

    /**
     * A missing key reads as false, which isSearchSettingEnable counts as unset.
     */
    fun getSearchSettingVoiceCallEnable(): Boolean {
        val sharedPref = getPreferences(appContext)
        return sharedPref
            ?.getBoolean(KEY_SEARCH_SETTING_VOICE_CALL_ENABLE, false) ?: false
    }

    /**
     * Writes the voice call key, whatever the parameter's name.
     */
    fun saveSearchSettingVoiceCallEnable(videoCallEnableSetting: Boolean) {
        getPreferences(appContext)
            ?.edit()
            ?.putBoolean(KEY_SEARCH_SETTING_VOICE_CALL_ENABLE, videoCallEnableSetting)
            ?.apply()
    }

    /**
     * 0 is both the default here and the value isSearchSettingEnable treats as unset.
     */
    fun getSearchSettingLowerAge(): Int {
        val sharedPref = getPreferences(appContext)
        return sharedPref?.getInt(KEY_SEARCH_SETTING_LOWER_AGE, 0) ?: 0
    }

    fun saveSearchSettingLowerAge(lowerAge: Int) {
        getPreferences(appContext)
            ?.edit()
            ?.putInt(KEY_SEARCH_SETTING_LOWER_AGE, lowerAge)
            ?.apply()
    }

    /**
     * 0 is both the default here and the value isSearchSettingEnable treats as unset.
     */
    fun getSearchSettingUpperAge(): Int {
        val sharedPref = getPreferences(appContext)
        return sharedPref?.getInt(KEY_SEARCH_SETTING_UPPER_AGE, 0) ?: 0
    }

    fun saveSearchSettingUpperAge(upperAge: Int) {
        getPreferences(appContext)
            ?.edit()
            ?.putInt(KEY_SEARCH_SETTING_UPPER_AGE, upperAge)
            ?.apply()
    }

    /**
     * -1 is the default and the value isSearchSettingEnable treats as unset.
     */
    fun getSearchSettingShowingFaceStatus(): Int {
        val sharedPref = getPreferences(appContext)
        return sharedPref?.getInt(KEY_SEARCH_SETTING_SHOWING_FACE_STATUS, -1) ?: -1
    }

    fun saveSearchSettingShowingFace(status: Int) {
        getPreferences(appContext)
            ?.edit()
            ?.putInt(KEY_SEARCH_SETTING_SHOWING_FACE_STATUS, status)
            ?.apply()
    }

    /**
     * All search keys are removed in one editor and committed by a single apply, so the reset is
     * applied as one edit. The gender key is cleared too, although no getter here reads it.
     * Afterwards every getter returns its default.
     */
    fun resetSearchSetting() {
        getPreferences(appContext)
            ?.edit()
            ?.let {
                it.remove(KEY_SEARCH_SETTING_REGION)
                it.remove(KEY_SEARCH_SETTING_GENDER)
                it.remove(KEY_SEARCH_SETTING_VIDEO_CALL_ENABLE)
                it.remove(KEY_SEARCH_SETTING_VOICE_CALL_ENABLE)
                it.remove(KEY_SEARCH_SETTING_LOWER_AGE)
                it.remove(KEY_SEARCH_SETTING_UPPER_AGE)
                it.remove(KEY_SEARCH_SETTING_SHOWING_FACE_STATUS)
            }?.apply()
    }

    /**
     * True as soon as any filter differs from its getter's default. For example, lower age 20 with
     * everything else unset gives true, and an all-default state gives false. Null regions from
     * missing preferences count as unset.
     */
    fun isSearchSettingEnable(): Boolean {
        return getSearchSettingRegions()?.isNotEmpty() == true ||
                getSearchSettingVideoCallEnable() ||
                getSearchSettingVoiceCallEnable() ||
                getSearchSettingLowerAge() != 0 ||
                getSearchSettingUpperAge() != 0 ||
                getSearchSettingShowingFaceStatus() != -1
    }

    /**
     * Defaults to true until saveSavedGalleryDialogDisplay stores false; nothing here stores true
     * again.
     */
    fun isSavedGalleryDialogDisplay(): Boolean {
        val sharedPref = getPreferences(appContext)
        return sharedPref?.getBoolean(KEY_SAVED_GALLERY_DIALOG_DISPLAY, true)
            ?: true
    }

    fun saveSavedGalleryDialogDisplay() {
        getPreferences(appContext)
            ?.edit()
            ?.putBoolean(KEY_SAVED_GALLERY_DIALOG_DISPLAY, false)
            ?.apply()
    }

    /**
     * Returns 0 when no date has been saved.
     */
    fun getLatestNewsDisplayDate(): Long {
        val sharedPref = getPreferences(appContext)
        return sharedPref?.getLong(KEY_LATEST_DISPLAY_NEWS_DATE, 0) ?: 0
    }

    fun saveLatestNewsDisplayDate(time: Long) {
        getPreferences(appContext)
            ?.edit()
            ?.putLong(KEY_LATEST_DISPLAY_NEWS_DATE, time)
            ?.apply()
    }

    /**
     * Returns 0 when no date has been saved.
     */
    fun getLatestTimelineNotificationDate(): Long {
        val sharedPref = getPreferences(appContext)
        return sharedPref?.getLong(KEY_LATEST_TIMELINE_NOTIFICATION_DATE, 0)
            ?: 0
    }

    fun saveLatestTimelineNotificationDate(time: Long) {
        getPreferences(appContext)
            ?.edit()
            ?.putLong(KEY_LATEST_TIMELINE_NOTIFICATION_DATE, time)
            ?.apply()
    }

    /**
     * Returns 0 when no time has been saved.
     */
    fun getLatestAddedToGalleryTime(): Long {
        return getPreferences(appContext)
            ?.getLong(
                KEY_LATEST_ADDED_TO_GALLERY_TIME,
                0
            ) ?: 0
    }

    fun saveLatestAddedToGalleryTime(time: Long) {
        getPreferences(appContext)
            ?.edit()
            ?.putLong(KEY_LATEST_ADDED_TO_GALLERY_TIME, time)
            ?.apply()
    }

    /**
     * Returns 0 when no time has been saved.
     */
    fun getLatestOpenGalleryPageTime(): Long {
        return getPreferences(appContext)
            ?.getLong(
                KEY_LATEST_OPEN_GALLERY_PAGE,
                0
            ) ?: 0
    }

    fun saveLatestOpenGalleryPageTime(time: Long) {
        getPreferences(appContext)
            ?.edit()
            ?.putLong(KEY_LATEST_OPEN_GALLERY_PAGE, time)
            ?.apply()
    }

    /**
     * A missing key reads as false.
     */
    fun getHasSentLatestUnOpenedGallery(): Boolean {
        return getPreferences(appContext)
            ?.getBoolean(
                KEY_LATEST_UNOPEN_GALLERY_PAGE,
                false
            ) ?: false
    }

    fun saveHasSentLatestUnOpenGallery(hasItem: Boolean) {
        getPreferences(appContext)
            ?.edit()
            ?.putBoolean(KEY_LATEST_UNOPEN_GALLERY_PAGE, hasItem)
            ?.apply()
    }

    /**
     * The two fallbacks differ: a missing key reads as true, but null preferences read as false.
     */
    fun getIsRequirePostNotificationsPermission(): Boolean {
        return getPreferences(appContext)
            ?.getBoolean(KEY_PERMISSION_POST_NOTIFICATIONS, true) ?: false
    }

    fun isSaveRequirePostNotificationsPermission(isRequire: Boolean) {
        getPreferences(appContext)
            ?.edit()
            ?.putBoolean(KEY_PERMISSION_POST_NOTIFICATIONS, isRequire)
            ?.apply()
    }

    /**
     * Reads the first_time_purchase key, defaulting to false.
     */
    fun getHasPurchasedPoint(): Boolean {
        return getPreferences(appContext)
            ?.getBoolean(KEY_FIRST_TIME_PURCHASE,
                false
            ) ?: false
    }

    /**
     * Stores the given value under the same key that getHasPurchasedPoint reads, whatever the
     * parameter's name.
     */
    fun saveHasPurchasedPoint(isFirstTime: Boolean) {
        getPreferences(appContext)
            ?.edit()
            ?.putBoolean(KEY_FIRST_TIME_PURCHASE, isFirstTime)
            ?.apply()
    }

    /**
     * Public key names, readable and writable by other code through getPreferences. Within this
     * object, only the user id, token, campaign code, notify token and peep keys are read.
     */
    const val KEY_USER_ID = "user_id"
    const val KEY_TOKEN = "token"
    const val KEY_AD_ID = "gps_adid"
    const val KEY_CM_CODE = "cm_code"
    const val KEY_NOTIFY_TOKEN = "notify_token"
    const val KEY_INVITE_URL = "ivt_url"
    const val KEY_USER_NAME = "user_name"
    const val KEY_PASSWORD = "pwd"
    const val IS_PEEP = "is_peep"
    const val KEY_EMAIL = "email"
    const val KEY_AVATAR_ID = "avatar_id"

    //client setting
    const val IS_SOUND_ON = "is_sound_on"
    const val IS_VIBRATE_ON = "is_vibrate_on"

    /**
     * Private keys, reachable only through the accessors above, so their stored formats stay under
     * this object's control.
     */
    private const val KEY_VIDEO_CALL_REQUEST_RECORD_LIST = "video_call_request_record_list"
    private const val KEY_LATEST_EARNING_DAILY_BONUS_DATE = "latest_earning_daily_bonus_date"
    private const val KEY_TIME_OF_LAST_BOARD_MESSAGE_POST_TIME =
        "time_of_last_board_message_post_time"
    private const val KEY_PURCHASED_FILES = "purchased_file_ids"
    private const val KEY_IS_LOADED_OPENED_CONTENT = "is_loaded_opened_content"
    private const val KEY_SEARCH_SETTING_REGION = "search_setting_region"
    private const val KEY_SEARCH_SETTING_GENDER = "search_setting_gender"
    private const val KEY_SEARCH_SETTING_VIDEO_CALL_ENABLE =
        "search_setting_video_call_enable"
    private const val KEY_SEARCH_SETTING_VOICE_CALL_ENABLE =
        "search_setting_voice_call_enable"
    private const val KEY_SEARCH_SETTING_LOWER_AGE = "search_setting_lower_age"
    private const val KEY_SEARCH_SETTING_UPPER_AGE = "search_setting_upper_age"
    private const val KEY_SEARCH_SETTING_SHOWING_FACE_STATUS =
        "search_setting_showing_face_status"
    private const val KEY_SAVED_GALLERY_DIALOG_DISPLAY = "is_saved_gallery_dialog_display"
    private const val KEY_LATEST_DISPLAY_NEWS_DATE = "latest_display_news_date"
    private const val KEY_LATEST_TIMELINE_NOTIFICATION_DATE = "latest_timeline_notification_date"
    private const val KEY_LATEST_ADDED_TO_GALLERY_TIME = "latest_added_to_gallery_time"
    private const val KEY_LATEST_OPEN_GALLERY_PAGE = "latest_open_gallery_page"
    private const val KEY_LATEST_UNOPEN_GALLERY_PAGE = "latest_unopen_gallery_page"
    private const val KEY_PERMISSION_POST_NOTIFICATIONS = "permission_post_notifications"
    private const val KEY_FIRST_TIME_PURCHASE = "first_time_purchase"
    private const val KEY_VIDEO_CALL_WAITING = "is_video_call_waiting"
    private const val KEY_VOICE_CALL_WAITING = "is_voice_call_waiting"
}
