/*
 * Turns JSON responses into MeetPeople profile records and flattens them to and from an Android
 * Parcel. Four parsers read the same profile keys from differently shaped responses. Two walk a
 * "data" array into a list and two read a single object; they differ in which keys are required,
 * which are optional and where the -1 filter applies. Every parser assigns parsed values to the
 * receiver's own properties, then builds the result from them through the positional constructor,
 * so calling one overwrites the receiver and any property it does not read is copied from the
 * receiver. writeToParcel and CREATOR.createFromParcel share one fixed field order that must
 * change in step.
 */
package com.zenterio.model

import android.os.Parcel
import android.os.Parcelable
import com.google.common.base.Strings
import org.json.JSONObject

/**
 * Every property is a constructor parameter, so each one takes part in the data-class equals,
 * hashCode and copy, and in the positional constructor that the parsers and CREATOR call. The
 * free-text profile fields default to the same placeholder string that getStringParameter
 * substitutes for a missing or empty value. The three Int lists hold codes copied from JSON
 * arrays; nothing here interprets them.
 */
data class MeetPeople(
        var userId: String = "",
        var userName: String = "",
        var avatarId: String = "",
        var about: String = "",
        var waitingMessage: String = "",
        var lastLoginTime: String = "",
        var age: Long = 18L,
        var region: Long = 13L,
        var gender: Long = 2L,
        var interests: MutableList<Int> = mutableListOf(),
        var bodyType: MutableList<Int> = mutableListOf(),
        var personality: MutableList<Int> = mutableListOf(),
        var marriageHistory: Int = -1,
        var showingFace: Int = -1,
        var stepToCall: Int = -1,
        var talkTheme: Int = -1,
        var isDefaultAvatar: Boolean = false,
        var liveRequestable: Boolean = true,

        // call機能を有効化するかどうか
        var isVideoCallEnabled: Boolean = false,
        var isVoiceCallEnabled: Boolean = false,

        var channelInfo: ChannelInfo? = null,

        var isFavorite: Boolean = false,
        var isBookMark: Boolean = false,
        var isNewUser: Boolean = false,
        var isCalling: Boolean = false,
        var isLiveNow: Boolean = false,
        var oftenVisitTime: String = "未設定",
        var job: String = "未設定",
        var looks: String = "未設定",
        var housemate: String = "未設定",
        var holidays: String = "未設定",
        var hometown: String = "未設定",
        var bloodType: String = "未設定",
        var alcohol: String = "未設定",
        var hasStory: Boolean = false
): Parcelable {
    /**
     * Parses targetJsonObj["data"], an array whose elements each carry a "broadcaster" object with
     * the profile, plus the keys ChannelInfo reads beside it. Returns one new instance per
     * element, in array order. liveRequestable and the eight free-text fields are not read here,
     * so each instance gets the receiver's current values for them.
     */
    fun jsonToBroadcastInstance(targetJsonObj: JSONObject): ArrayList<MeetPeople> {
        val returnList = arrayListOf<MeetPeople>()

        // Any exception, such as a JSONException for a missing key or a wrong type, ends the loop,
        // and the catch returns what was added so far. The failing element and all elements after
        // it are dropped. Example: with three elements where the second lacks "age", the result is
        // a list of one.
        try {
            val jsonArray = targetJsonObj.getJSONArray("data")
            val length = jsonArray.length()
            // A missing "data" key throws and yields an empty list through the catch. An empty
            // array skips the loop and also returns an empty list.
            if (length > 0) {
                for (i in 0 until length) {
                    val jsonObject = (jsonArray.getJSONObject(i))
                    // getJSONObject throws when "broadcaster" is missing or is not an object,
                    // which aborts this element and the rest of the array.
                    val broadcaster = jsonObject.getJSONObject("broadcaster")
                    userId = broadcaster.getString("user_id")
                    userName = broadcaster.getString("user_name")
                    avatarId = broadcaster.getString("ava_id")
                    about = broadcaster.getString("abt")
                    // Fields whose key is missing fall back to the class default, so no value
                    // carries over from the previous element.
                    waitingMessage = if (broadcaster.has("waiting_message")) broadcaster.getString("waiting_message") else ""
                    age = broadcaster.getLong("age")
                    region = broadcaster.getLong("region")
                    gender = broadcaster.getLong("gender")

                    // inters, bdy_tpe and personalities are required arrays here; a missing one
                    // aborts parsing at this element.
                    val thisInters = broadcaster.getJSONArray("inters")
                    val interLength = thisInters.length()
                    if (interLength > 0) {
                        (0 until interLength).forEach {
                            // Entries equal to -1 are dropped, so inters [4, -1, 7] yields [4, 7].
                            // bdy_tpe and personalities below keep every entry.
                            if (thisInters.getInt(it) != -1) {
                                interests.add(thisInters.getInt(it))
                            }
                        }
                    }

                    val thisBody = broadcaster.getJSONArray("bdy_tpe")
                    val bodyLength = thisBody.length()
                    if (bodyLength > 0) {
                        (0 until bodyLength).forEach {
                            bodyType.add(thisBody.getInt(it))
                        }
                    }

                    val thisPersonality = broadcaster.getJSONArray("personalities")
                    val personalityLength = thisPersonality.length()
                    if (personalityLength > 0) {
                        (0 until personalityLength).forEach {
                            personality.add(thisPersonality.getInt(it))
                        }
                    }

                    // The four integer codes and default_avatar_flag use throwing getters, so each
                    // is required for the element to be kept.
                    marriageHistory = broadcaster.getInt("marriage_history")
                    showingFace = broadcaster.getInt("showing_face_status")
                    stepToCall = broadcaster.getInt("step_to_call")
                    talkTheme = broadcaster.getInt("talk_theme")
                    isDefaultAvatar = broadcaster.getBoolean("default_avatar_flag")
                    lastLoginTime = broadcaster.getString("last_login_time")

                    // ChannelInfo is built from the whole array element, not from broadcaster, so
                    // its keys sit beside "broadcaster".
                    channelInfo = ChannelInfo().singleJsonToNewInstance(jsonObject)


                    // Optional flags fall back to false when absent. A present key whose value
                    // getBoolean cannot read as a boolean still throws and ends parsing.
                    isVideoCallEnabled = if (broadcaster.has("video_call_waiting")) broadcaster.getBoolean("video_call_waiting") else false
                    isVoiceCallEnabled = if (broadcaster.has("voice_call_waiting")) broadcaster.getBoolean("voice_call_waiting") else false
                    // is_fav is an integer: only 1 gives true, while 0, 2 or any other number
                    // gives false.
                    val isFavNumber = broadcaster.getInt("is_fav")
                    isFavorite = isFavNumber == 1
                    // bookmark is required here, unlike the optional flags around it.
                    isBookMark = broadcaster.getBoolean("bookmark")
                    isNewUser = if (broadcaster.has("is_new_user")) broadcaster.getBoolean("is_new_user") else false
                    isCalling = if (broadcaster.has("is_calling")) broadcaster.getBoolean("is_calling") else false
                    isLiveNow = if (broadcaster.has("is_live_now")) broadcaster.getBoolean("is_live_now") else false
                    hasStory = if (broadcaster.has("has_story_movie")) broadcaster.getBoolean("has_story_movie") else false

                    // The positional arguments must follow the constructor's parameter order
                    // exactly. Many neighbours share a type (three Longs, four Ints, several
                    // Booleans and Strings), so a swapped pair would still compile. The three
                    // lists are passed by reference, so the new instance holds the very list
                    // objects the loop just filled.
                    val instance = MeetPeople(userId, userName, avatarId, about, waitingMessage,
                            lastLoginTime, age, region, gender, interests, bodyType,personality,
                            marriageHistory, showingFace, stepToCall, talkTheme, isDefaultAvatar,
                            liveRequestable,
                            isVideoCallEnabled, isVoiceCallEnabled, channelInfo, isFavorite, isBookMark,
                            isNewUser, isCalling, isLiveNow,oftenVisitTime,job, looks, housemate, holidays,hometown,bloodType,alcohol,
                            hasStory
                    )

                    returnList.add(instance)

                    // Replacing the lists, rather than clearing them, keeps each added instance's
                    // lists intact. clear() would empty the lists the previous instance holds, and
                    // skipping this step would make every instance share one list that keeps
                    // growing. These lines run only after a successful add.
                    interests = mutableListOf()
                    bodyType = mutableListOf()
                    personality = mutableListOf()
                }
            }
        } catch (e: Exception) {
            return returnList
        }

        return returnList
    }

    /**
     * Parses targetJsonObj["data"] like jsonToBroadcastInstance, but the profile keys sit directly
     * on each array element, with no "broadcaster" wrapper. This variant also reads
     * live_requestable and the eight free-text fields. It does not read channel info, so every
     * instance carries the channelInfo the receiver currently holds.
     */
    fun jsonToUnBroadcastInstance(targetJsonObj: JSONObject): ArrayList<MeetPeople> {
        val returnList = arrayListOf<MeetPeople>()

        try {
            val jsonArray = targetJsonObj.getJSONArray("data")
            val length = jsonArray.length()

            if (length > 0) {
                for (i in 0 until length) {
                    val thisList = jsonArray.getJSONObject(i)

                    userId = thisList.getString("user_id")
                    userName = thisList.getString("user_name")
                    avatarId = thisList.getString("ava_id")
                    about = thisList.getString("abt")
                    // Without this key, lastLoginTime falls back to an empty string.
                    lastLoginTime = if (thisList.has("last_login_time")) thisList.getString("last_login_time") else ""
                    waitingMessage = if (thisList.has("waiting_message")) thisList.getString("waiting_message") else ""
                    age = thisList.getLong("age")
                    region = thisList.getLong("region")
                    gender = thisList.getLong("gender")
                    // As in the broadcaster variant, the three arrays are required, and -1 is
                    // filtered only from inters.
                    val thisInters = thisList.getJSONArray("inters")
                    val interLength = thisInters.length()

                    if (interLength > 0) {
                        (0 until interLength).forEach {
                            if (thisInters.getInt(it) != -1) {
                                interests.add(thisInters.getInt(it))
                            }
                        }
                    }

                    val thisBody = thisList.getJSONArray("bdy_tpe")
                    val bodyLength = thisBody.length()
                    if (bodyLength > 0) {
                        (0 until bodyLength).forEach {
                            bodyType.add(thisBody.getInt(it))
                        }
                    }

                    val thisPersonality = thisList.getJSONArray("personalities")
                    val personalityLength = thisPersonality.length()
                    if (personalityLength > 0) {
                        (0 until personalityLength).forEach {
                            personality.add(thisPersonality.getInt(it))
                        }
                    }

                    marriageHistory = thisList.getInt("marriage_history")
                    showingFace = thisList.getInt("showing_face_status")
                    stepToCall = thisList.getInt("step_to_call")
                    talkTheme = thisList.getInt("talk_theme")
                    isDefaultAvatar = thisList.getBoolean("default_avatar_flag")

                    // Without the key, liveRequestable is true, the class default.
                    liveRequestable = if (thisList.has("live_requestable")) thisList.getBoolean("live_requestable") else true

                    isVideoCallEnabled = if (thisList.has("video_call_waiting")) thisList.getBoolean("video_call_waiting") else false
                    isVoiceCallEnabled = if (thisList.has("voice_call_waiting")) thisList.getBoolean("voice_call_waiting") else false
                    // is_fav and bookmark are required; only an is_fav of exactly 1 sets
                    // isFavorite.
                    val isFavNumber = thisList.getInt("is_fav")
                    isFavorite = isFavNumber == 1
                    isBookMark = thisList.getBoolean("bookmark")
                    isNewUser = if (thisList.has("is_new_user")) thisList.getBoolean("is_new_user") else false
                    isCalling = if (thisList.has("is_calling")) thisList.getBoolean("is_calling") else false
                    isLiveNow = if (thisList.has("is_live_now")) thisList.getBoolean("is_live_now") else false

                    hasStory = if (thisList.has("has_story_movie")) thisList.getBoolean("has_story_movie") else false

                    // Each free-text field becomes the placeholder when its key is absent or its
                    // value is empty, never an empty string. For example, "job": "" gives the
                    // placeholder.
                    oftenVisitTime = getStringParameter(thisList, "often_visit_time")
                    job = getStringParameter(thisList, "job")
                    looks = getStringParameter(thisList, "looks")
                    housemate = getStringParameter(thisList, "housemate")
                    holidays = getStringParameter(thisList, "holidays")
                    hometown = getStringParameter(thisList, "hometown")
                    bloodType = getStringParameter(thisList, "blood_type")
                    alcohol = getStringParameter(thisList, "alcohol")

                    // Same positional order as the constructor; a mismatch between same-typed
                    // neighbours would compile and silently move values.
                    val instance = MeetPeople(userId, userName, avatarId, about, waitingMessage,
                            lastLoginTime, age, region, gender, interests, bodyType,personality,
                            marriageHistory, showingFace, stepToCall, talkTheme, isDefaultAvatar,
                            liveRequestable,
                            isVideoCallEnabled, isVoiceCallEnabled, channelInfo, isFavorite,
                            isBookMark, isNewUser, isCalling, isLiveNow, oftenVisitTime, job, looks,
                            housemate, holidays,hometown,bloodType,alcohol,hasStory
                    )

                    returnList.add(instance)

                    // Fresh lists for each element, as in jsonToBroadcastInstance, so no two
                    // returned instances share list objects.
                    interests = mutableListOf()
                    bodyType = mutableListOf()
                    personality = mutableListOf()
                }
            }
        } catch (e: Exception) {
            // Same partial-result rule: only elements fully parsed before the failure are
            // returned.
            return returnList
        }

        return returnList
    }

    /**
     * Parses a single object whose "broadcaster" key holds the profile and whose top level feeds
     * ChannelInfo. Many keys are optional here, and an absent one leaves the receiver's current
     * value in place. bookmark, lastLoginTime, liveRequestable and both call flags are not read at
     * all, so they come from the receiver as it stands.
     */
    fun singleBroadcastJsonToNewInstance(jsonObj: JSONObject): MeetPeople {
        // This stays the default instance unless every required read succeeds and the constructor
        // call is reached. Any exception returns this untouched default, not a partly filled one,
        // while the receiver keeps whatever fields were assigned before the failure.
        var returnObj = MeetPeople()
        try {
            val broadcaster = jsonObj.getJSONObject("broadcaster")
            userId = broadcaster.getString("user_id")
            userName = broadcaster.getString("user_name")
            avatarId = broadcaster.getString("ava_id")
            about = broadcaster.getString("abt")
            // Without the key, waitingMessage keeps the receiver's current value instead of being
            // reset to an empty string as in the list parsers.
            if (broadcaster.has("waiting_message")) {
                waitingMessage = broadcaster.getString("waiting_message")
            }
            age = broadcaster.getLong("age")
            region = broadcaster.getLong("region")
            gender = broadcaster.getLong("gender")
            val thisInters = broadcaster.getJSONArray("inters")
            val interLength = thisInters.length()
            if (interLength > 0) {
                (0 until interLength).forEach {
                    if (thisInters.getInt(it) != -1) {
                        interests.add(thisInters.getInt(it))
                    }
                }
            }
            // bdy_tpe and personalities are optional here, whereas in the list parsers a missing
            // array aborts the element.
            if (broadcaster.has("bdy_tpe")) {
                val thisBody = broadcaster.getJSONArray("bdy_tpe")
                val bodyLength = thisBody.length()
                if (bodyLength > 0) {
                    (0 until bodyLength).forEach {
                        bodyType.add(thisBody.getInt(it))
                    }
                }
            }

            if (broadcaster.has("personalities")) {
                val thisPersonality = broadcaster.getJSONArray("personalities")
                val personalityLength = thisPersonality.length()
                if (personalityLength > 0) {
                    (0 until personalityLength).forEach {
                        personality.add(thisPersonality.getInt(it))
                    }
                }
            }

            // Each integer code is assigned only when present; otherwise the receiver's value
            // stands, which on a freshly constructed receiver is the default -1.
            if (broadcaster.has("marriage_history")) {
                marriageHistory = broadcaster.getInt("marriage_history")
            }
            if (broadcaster.has("showing_face_status")) {
                showingFace = broadcaster.getInt("showing_face_status")
            }
            if (broadcaster.has("step_to_call"))  {
                stepToCall = broadcaster.getInt("step_to_call")
            }
            if (broadcaster.has("talk_theme")) {
                talkTheme = broadcaster.getInt("talk_theme")
            }
            isDefaultAvatar = broadcaster.getBoolean("default_avatar_flag")
            // ChannelInfo is parsed from the outer jsonObj, not from broadcaster, matching the
            // layout where its keys sit beside "broadcaster".
            channelInfo = ChannelInfo().singleJsonToNewInstance(jsonObj)
            // is_fav stays required, so a missing key returns the default instance; only the value
            // 1 counts as favorite.
            val isFavoriteNumber = broadcaster.getInt("is_fav")
            isFavorite = isFavoriteNumber == 1
            if (broadcaster.has("is_new_user")) {
                isNewUser = broadcaster.getBoolean("is_new_user")
            }
            if (broadcaster.has("is_calling")) {
                isCalling = broadcaster.getBoolean("is_calling")
            }
            if (broadcaster.has("is_live_now")) {
                isLiveNow = broadcaster.getBoolean("is_live_now")
            }
            if (broadcaster.has("has_story_movie")) {
                hasStory = broadcaster.getBoolean("has_story_movie")
            }

            // The free-text fields are read from broadcaster and pass through getStringParameter,
            // so each ends as its value or the placeholder.
            oftenVisitTime = getStringParameter(broadcaster, "often_visit_time")
            job = getStringParameter(broadcaster, "job")
            looks = getStringParameter(broadcaster, "looks")
            housemate = getStringParameter(broadcaster, "housemate")
            holidays = getStringParameter(broadcaster, "holidays")
            hometown = getStringParameter(broadcaster, "hometown")
            bloodType = getStringParameter(broadcaster, "blood_type")
            alcohol = getStringParameter(broadcaster, "alcohol")

            // This is the only place returnObj receives parsed data, and it is reached only when
            // no read above threw.
            returnObj = MeetPeople(userId, userName, avatarId, about, waitingMessage,
                    lastLoginTime, age, region, gender, interests, bodyType,personality,
                    marriageHistory, showingFace, stepToCall, talkTheme, isDefaultAvatar,
                    liveRequestable,
                    isVideoCallEnabled, isVoiceCallEnabled, channelInfo, isFavorite, isBookMark,
                    isNewUser, isCalling, isLiveNow, oftenVisitTime,job,looks,housemate,holidays,hometown,bloodType,alcohol,
                    hasStory
            )
        } catch (e: Exception) {
            return returnObj
        }

        return returnObj
    }

    /**
     * Parses a single object whose "data" key is an object (not an array, as in the list parsers)
     * holding the profile directly. Of the four parsers, it checks the most keys with has() first:
     * abt, live_requestable, both call flags and channel_info are all optional. The last-login
     * time comes from last_login_time_from_user_collection instead of last_login_time.
     */
    fun singleJsonToUnMeetPeople(jsonObj: JSONObject): MeetPeople {

        // The default instance is returned if anything below throws; the receiver keeps the fields
        // already assigned.
        var returnObj = MeetPeople()
        try {
            val broadcaster = jsonObj.getJSONObject("data")
            userId = broadcaster.getString("user_id")
            userName = broadcaster.getString("user_name")
            avatarId = broadcaster.getString("ava_id")
            if (broadcaster.has("abt")) {
                about = broadcaster.getString("abt")
            }
            if (broadcaster.has("waiting_message")) {
                waitingMessage = broadcaster.getString("waiting_message")
            }
            age = broadcaster.getLong("age")
            region = broadcaster.getLong("region")
            gender = broadcaster.getLong("gender")
            // Here inters is required and kept whole, -1 included, and the -1 filter applies to
            // bdy_tpe instead. Example: inters [-1, 2] stays [-1, 2], while bdy_tpe [-1, 2]
            // becomes [2].
            val thisInters = broadcaster.getJSONArray("inters")
            val interLength = thisInters.length()
            if (interLength > 0) {
                (0 until interLength).forEach {
                    interests.add(thisInters.getInt(it))
                }
            }
            if (broadcaster.has("bdy_tpe")) {
                val thisBody = broadcaster.getJSONArray("bdy_tpe")
                val bodyLength = thisBody.length()
                if (bodyLength > 0) {
                    (0 until bodyLength).forEach {
                        if (thisBody.getInt(it) != -1) {
                            bodyType.add(thisBody.getInt(it))
                        }
                    }
                }
            }

            if (broadcaster.has("personalities")) {
                val thisPersonality = broadcaster.getJSONArray("personalities")
                val personalityLength = thisPersonality.length()
                if (personalityLength > 0) {
                    (0 until personalityLength).forEach {
                        personality.add(thisPersonality.getInt(it))
                    }
                }
            }
            if (broadcaster.has("marriage_history")) {
                marriageHistory = broadcaster.getInt("marriage_history")
            }
            if (broadcaster.has("showing_face_status")) {
                showingFace = broadcaster.getInt("showing_face_status")
            }
            if (broadcaster.has("step_to_call"))  {
                stepToCall = broadcaster.getInt("step_to_call")
            }
            if (broadcaster.has("talk_theme")) {
                talkTheme = broadcaster.getInt("talk_theme")
            }
            // default_avatar_flag is required, while the live and call flags that follow keep the
            // receiver's value when absent.
            isDefaultAvatar = broadcaster.getBoolean("default_avatar_flag")
            if (broadcaster.has("live_requestable")) {
                liveRequestable = broadcaster.getBoolean("live_requestable")
            }
            if (broadcaster.has("video_call_waiting")) {
                isVideoCallEnabled = broadcaster.getBoolean("video_call_waiting")
            }
            if (broadcaster.has("voice_call_waiting")) {
                isVoiceCallEnabled = broadcaster.getBoolean("voice_call_waiting")
            }
            if (broadcaster.has("channel_info")) {
                channelInfo = ChannelInfo().singleJsonToNewInstance(jsonObj)
            }
            // is_fav and bookmark are required; a missing one discards everything parsed so far
            // and returns the default instance.
            val isFavoriteNumber = broadcaster.getInt("is_fav")
            isFavorite = isFavoriteNumber == 1
            isBookMark = broadcaster.getBoolean("bookmark")
            if (broadcaster.has("is_new_user")) {
                isNewUser = broadcaster.getBoolean("is_new_user")
            }
            if (broadcaster.has("is_calling")) {
                isCalling = broadcaster.getBoolean("is_calling")
            }
            if (broadcaster.has("is_live_now")) {
                isLiveNow = broadcaster.getBoolean("is_live_now")
            }
            // When this key is absent, lastLoginTime keeps the receiver's current value.
            if (broadcaster.has("last_login_time_from_user_collection")) {
                lastLoginTime = broadcaster.getString("last_login_time_from_user_collection")
            }
            if (broadcaster.has("has_story_movie")) {
                hasStory = broadcaster.getBoolean("has_story_movie")
            }

            oftenVisitTime = getStringParameter(broadcaster, "often_visit_time")
            job = getStringParameter(broadcaster, "job")
            looks = getStringParameter(broadcaster, "looks")
            housemate = getStringParameter(broadcaster, "housemate")
            holidays = getStringParameter(broadcaster, "holidays")
            hometown = getStringParameter(broadcaster, "hometown")
            bloodType = getStringParameter(broadcaster, "blood_type")
            alcohol = getStringParameter(broadcaster, "alcohol")

            // Reached only after every required read succeeded; the same positional-order rule as
            // the other parsers applies.
            returnObj = MeetPeople(userId, userName, avatarId, about, waitingMessage,
                    lastLoginTime, age, region, gender, interests,bodyType,personality,
                    marriageHistory, showingFace, stepToCall, talkTheme, isDefaultAvatar,
                    liveRequestable,
                    isVideoCallEnabled, isVoiceCallEnabled, channelInfo, isFavorite, isBookMark,
                    isNewUser, isCalling, isLiveNow, oftenVisitTime,job,looks,housemate,holidays,hometown,bloodType,alcohol,
                    hasStory
            )
        } catch (e: Exception) {
            return returnObj
        }

        return returnObj
    }

    /**
     * Reads key with optString, which yields an empty string for a missing key instead of
     * throwing; Guava's isNullOrEmpty then maps an empty or null result to the placeholder.
     * Example: {"job": "teacher"} gives "teacher", while {} or {"job": ""} gives the placeholder.
     * A non-string value comes back in its string form, so 3 becomes "3".
     */
    private fun getStringParameter(jsonObj: JSONObject, key: String): String {
        var returnString = jsonObj.optString(key)
        if (Strings.isNullOrEmpty(returnString)) {
            returnString = "未設定"
        }

        return returnString
    }

    /**
     * 0 declares that the flattened form contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in a fixed order that createFromParcel reads back in exactly the same order.
     * Parcel stores no field names, so adding, removing or reordering a write without the matching
     * read shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(avatarId)
        parcel.writeString(about)
        parcel.writeString(waitingMessage)
        parcel.writeString(lastLoginTime)
        parcel.writeLong(age)
        parcel.writeLong(region)
        parcel.writeLong(gender)
        // Each list is written as its size followed by that many ints, so the reader knows how
        // many to consume; an empty list writes only 0.
        parcel.writeInt(interests.size)
        interests.forEach {
            parcel.writeInt(it)
        }
        parcel.writeInt(bodyType.size)
        bodyType.forEach {
            parcel.writeInt(it)
        }
        parcel.writeInt(personality.size)
        personality.forEach {
            parcel.writeInt(it)
        }
        parcel.writeInt(marriageHistory)
        parcel.writeInt(showingFace)
        parcel.writeInt(stepToCall)
        parcel.writeInt(talkTheme)
        // Booleans are encoded as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (isDefaultAvatar) 1 else 0)
        parcel.writeInt(if (liveRequestable) 1 else 0)
        parcel.writeInt(if (isVideoCallEnabled) 1 else 0)
        parcel.writeInt(if (isVoiceCallEnabled) 1 else 0)
        // A 0/1 marker precedes the nested ChannelInfo so the reader can tell null apart. When the
        // marker is 1, ChannelInfo's own writeToParcel appends its fields in place, and
        // ChannelInfo.createFromParcel must consume exactly those.
        if (channelInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            channelInfo?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(if (isBookMark) 1 else 0)
        parcel.writeInt(if (isNewUser) 1 else 0)
        parcel.writeInt(if (isCalling) 1 else 0)
        parcel.writeInt(if (isLiveNow) 1 else 0)
        parcel.writeString(oftenVisitTime)
        parcel.writeString(job)
        parcel.writeString(looks)
        parcel.writeString(housemate)
        parcel.writeString(holidays)
        parcel.writeString(hometown)
        parcel.writeString(bloodType)
        parcel.writeString(alcohol)
        // hasStory is written last and must stay the last read in createFromParcel.
        parcel.writeInt(if (hasStory) 1 else 0)
    }

    /**
     * Naming the companion object CREATOR gives MeetPeople the static CREATOR field that Android's
     * Parcelable mechanism looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<MeetPeople> {

        /**
         * Reads values into locals in writeToParcel's order, then passes them to the positional
         * constructor in parameter order.
         */
        override fun createFromParcel(parcel: Parcel): MeetPeople {
            // The !! throws NullPointerException if the parcel holds a null string at this
            // position; writeToParcel writes only the non-null String properties here.
            val userId = parcel.readString()!!
            val userName = parcel.readString()!!
            val avatarId = parcel.readString()!!
            val about = parcel.readString()!!
            val waitingMessage = parcel.readString()!!
            val lastLoginTime = parcel.readString()!!
            val age = parcel.readLong()
            val region = parcel.readLong()
            val gender = parcel.readLong()
            // The size prefix is read first, then exactly that many ints; a size of 0 leaves the
            // list empty. Each list is a new MutableList built from the parcel.
            val interestsSize = parcel.readInt()
            val interests = mutableListOf<Int>()
            (0 until interestsSize).forEach {
                interests.add(parcel.readInt())
            }

            val bodyTypeSize = parcel.readInt()
            val bodyType = mutableListOf<Int>()
            (0 until bodyTypeSize).forEach {
                bodyType.add(parcel.readInt())
            }

            val personalitySize = parcel.readInt()
            val personality = mutableListOf<Int>()
            (0 until personalitySize).forEach {
                personality.add(parcel.readInt())
            }

            val marriageHistory = parcel.readInt()
            val showingFace = parcel.readInt()
            val stepToCall = parcel.readInt()
            val talkTheme = parcel.readInt()
            // The != 0 test mirrors the 1/0 encoding, so any non-zero value reads as true.
            val isDefaultAvatar = parcel.readInt() != 0
            val liveRequestable = parcel.readInt() != 0
            val isVideoCallEnabled = parcel.readInt() != 0
            val isVoiceCallEnabled = parcel.readInt() != 0
            // The marker is consumed first. A 0 yields null and leaves the position at the next
            // flag; any other value hands the parcel to ChannelInfo.createFromParcel to read its
            // own fields.
            val channelInfo = if (parcel.readInt() == 0) null else ChannelInfo.createFromParcel(parcel)
            val isFavorite = parcel.readInt() != 0
            val isBookMark = parcel.readInt() != 0
            val isNewUser = parcel.readInt() != 0
            val isCalling = parcel.readInt() != 0
            val isLiveNow = parcel.readInt() != 0
            val oftenVisitTime = parcel.readString()!!
            val job = parcel.readString()!!
            val looks = parcel.readString()!!
            val housemate = parcel.readString()!!
            val holidays = parcel.readString()!!
            val hometown = parcel.readString()!!
            val bloodType = parcel.readString()!!
            val alcohol = parcel.readString()!!
            // The last read, mirroring the last write; the eight strings before it follow the same
            // order as their writes.
            val hasStory = parcel.readInt() != 0

            return MeetPeople(
                userId, userName, avatarId, about, waitingMessage,
                lastLoginTime, age, region, gender, interests,bodyType,personality,
                marriageHistory, showingFace, stepToCall, talkTheme, isDefaultAvatar,
                liveRequestable,
                isVideoCallEnabled, isVoiceCallEnabled, channelInfo, isFavorite,
                isBookMark, isNewUser, isCalling, isLiveNow, oftenVisitTime,
                job, looks, housemate, holidays, hometown, bloodType,alcohol,hasStory
            )
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires for
         * reading arrays of this type.
         */
        override fun newArray(size: Int): Array<MeetPeople?> {
            return arrayOfNulls(size)
        }
    }
}
