/*
 * Maps a server reply to a GetUserInfoResponse. The top-level "code" decides success. Each profile
 * field is read from the optional "data" object only when its key is present, and otherwise keeps
 * a fixed default. GetUserInfoRequest.execute calls getResponse on every non-null reply it
 * receives. Missing keys never cause a failure, but a present key whose value has the wrong type
 * makes org.json's typed getters throw JSONException.
 */
package com.zenterio.api.getUserInfo

import org.json.JSONObject

data class GetUserInfoResponse(
    val isSuccess: Boolean,
    val userName: String,
    val avatarId: String,
    val age: Long,
    val region: Long,
    val abt: String,
    val inters: List<Int>,
    val bonusFlag: Int,
    val point: Int,
    val isWaitingVideoCall: Boolean,
    val isWaitingVoiceCall: Boolean,
    val bodyType: Int,
    val oftenVisitTime: String,
    val job: String,
    val looks: String,
    val holidays: String,
    val housemate: String,
    val bloodType: String,
    val hometown: String,
    val alcohol: String,
    val marriageHistory: Int,
    val showingFace: Int,
    val talkTheme: Int,
    val stepToCall: Int,
    val personalities: List<Int>
)

/**
 * Each local starts with its default and is overwritten only when its key exists. For example, age
 * is 20, region is 13, bonus_flag and point are -1, strings are empty and numeric codes are 0.
 */
fun JSONObject.getResponse(): GetUserInfoResponse {
    var responseCode = 1
    var acc_nme = ""
    var ava_id = ""
    var age: Long = 20
    var gion: Long = 13
    var abt = ""
    var te = listOf<Int>()
    var bonus_flag = -1
    var point = -1
    var video_call_waiting =false
    var voice_call_waiting = false
    /**
     * getInt throws when "code" is missing, so such a reply fails before any profile field is
     * read.
     */
    val tr=getInt("code")
    var bdy_tpe = 0
    var often_visit_time = ""
    var job = ""
    var look = ""
    var holidays = ""
    var housemate = ""
    var blood_type = ""
    var hometown = ""
    var alcohol = ""
    var marriage_history = 0
    var showing_face_status = 0
    val subAli: JSONObject?
    var talk_theme = 0
    var step_to_call = 0
    var personalities: List<Int>
    /**
     * Without a "data" object, subAli stays null, every check below fails, and the result holds
     * only defaults.
     */
    if (has("data")) {
         subAli = getJSONObject("data")
    }else {
         subAli = null
    }
    /**
     * responseCode starts at 1 and becomes 0 only when code is 0, so isSuccess is true only then.
     * For example, code 5 leaves it at 1 and gives isSuccess false. Fields are still parsed in
     * either case.
     */
    if (tr == 0)responseCode=tr;
    if (subAli != null && subAli.has("user_name")){
        acc_nme = subAli.getString("user_name") ?: ""
    }

    if (subAli != null && subAli.has("ava_id")){
        ava_id = subAli.getString("ava_id") ?: ""
    }

    if (subAli != null && subAli.has("age")){
        age = subAli.getLong("age")
    }

    if (subAli != null && subAli.has("region")){
        gion = subAli.getLong("region")
    }

    if (subAli != null && subAli.has("abt")){
        abt = subAli.getString("abt") ?: ""
    }

    if (subAli != null && subAli.has("inters")) {
        val jsonArray = subAli.getJSONArray("inters")
        // Every element must be readable as an int, so ["a"] makes getInt throw, while an empty
        // array gives an empty list.
        te = List(jsonArray.length()) { jsonArray.getInt(it) }
    }

    if (subAli != null && subAli.has("bonus_flag")){
        bonus_flag = subAli.getInt("bonus_flag")
    }

    if (subAli != null && subAli.has("point")){
        point = subAli.getInt("point")
    }

    if (subAli != null && subAli.has("video_call_waiting")){
        // A value that is not a boolean, such as 1, makes getBoolean throw JSONException.
        video_call_waiting = subAli.getBoolean("video_call_waiting")
    }

    if (subAli != null && subAli.has("voice_call_waiting")){
        voice_call_waiting = subAli.getBoolean("voice_call_waiting")
    }

    if (subAli != null && subAli.has("bdy_tpe")) {
        val bdy_array = subAli.getJSONArray("bdy_tpe")
        // Only the first array element is kept, e.g. [3, 7] gives 3. An empty array gives 0.
        bdy_tpe = List(bdy_array.length()) { bdy_array.getInt(it) }.firstOrNull() ?: 0
    }

    if (subAli != null && subAli.has("often_visit_time"))
    {
        often_visit_time = subAli.getString("often_visit_time") ?: ""
    }

    if (subAli != null && subAli.has("job"))
    {
        job = subAli.getString("job") ?: ""
    }

    if (subAli != null && subAli.has("looks"))
    {
        look = subAli.getString("looks") ?: ""
    }

    if (subAli != null && subAli.has("holidays"))
    {
        holidays = subAli.getString("holidays") ?: ""
    }

    if (subAli != null && subAli.has("housemate"))
    {
        housemate = subAli.getString("housemate") ?: ""
    }

    if (subAli != null && subAli.has("blood_type"))
    {
        blood_type = subAli.getString("blood_type") ?: ""
    }

    if (subAli != null && subAli.has("hometown"))
    {
        hometown = subAli.getString("hometown") ?: ""
    }

    if (subAli != null && subAli.has("alcohol"))
    {
        alcohol = subAli.getString("alcohol") ?: ""
    }

    if (subAli != null && subAli.has("marriage_history"))
    {
        marriage_history = subAli.getInt("marriage_history")
    }

    if (subAli != null && subAli.has("showing_face_status"))
    {
        showing_face_status = subAli.getInt("showing_face_status")
    }

    if (subAli != null  && subAli.has("talk_theme")){
        talk_theme = subAli.getInt("talk_theme")
    }

    if (subAli != null  && subAli.has("step_to_call")){
        step_to_call = subAli.getInt("step_to_call")
    }

    // personalities
    if (subAli != null && subAli.has("personalities")) {
        val jsonArray = subAli.getJSONArray("personalities")
        // This uses the same int conversion as inters, and the else branch gives an empty list
        // when the key is absent.
        personalities = List(jsonArray.length()) { jsonArray.getInt(it) }
    } else {
        personalities = listOf()
    }

    /**
     * Arguments are positional and must follow the constructor order; for example, gion fills
     * region and te fills inters.
     */
    return GetUserInfoResponse(responseCode == 0, acc_nme, ava_id,age, gion,abt,te,bonus_flag, point, video_call_waiting, voice_call_waiting,  bdy_tpe,  often_visit_time,
        job, look, holidays, housemate, blood_type, hometown, alcohol, marriage_history, showing_face_status, talk_theme, step_to_call, personalities)

}
