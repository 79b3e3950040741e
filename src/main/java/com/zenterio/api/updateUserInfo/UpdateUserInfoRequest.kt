/*
 * Builds the JSON body for the "upd_user_inf" API call from typed profile parameters, sends it
 * through HttpRequest, and converts the reply with getResponse. execute is the only public entry
 * point: it serializes the fields, makes the server request, and returns the converted response.
 */
package com.zenterio.api.updateUserInfo

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.UserProfileUtil
import org.json.JSONObject

/**
 * Every field is required except gender and isAutoRegion, which default to 0, and
 * personalitiesList, which defaults to NONE.
 */
data class UpdateUserInfoRequest(
    val token: Parameter.Token,
    val userName: Parameter.UserName,
    val about: Parameter.About,
    val age: Parameter.Age,
    val region: Parameter.Region,
    val interestsList: Parameter.InterestsList,
    val job: Parameter.Job,
    val gender: Parameter.Gender = Parameter.Gender(0),
    val isAutoRegion: Parameter.IsAutoRegion = Parameter.IsAutoRegion(0),
    val personalitiesList: Parameter.PersonalitiesList = Parameter.PersonalitiesList(UserProfileUtil.Personalities.NONE),
    val oftenVisitTime: Parameter.OftenVisitTime,
    val looks: Parameter.Looks,
    val housemate: Parameter.Housemate,
    val holidays: Parameter.Holidays,
    val hometown: Parameter.Hometown,
    val bloodType: Parameter.BloodType,
    val alcohol: Parameter.Alcohol,
    val bodyType: Parameter.BodyType,
    val marriageHistory: Parameter.MarriageHistory,
    val showingFace: Parameter.ShowingFace,
    val talkTheme: Parameter.TalkTheme,
    val stepToCall: Parameter.StepToCall,
    val personalities: Parameter.Personality
) {

    /**
     * Returns null when the server call yields no JSONObject; otherwise returns whatever
     * getResponse produces, which may also be null.
     */
    suspend fun execute(): UpdateUserInfoResponse? {
        return updateUserInfoRequest()?.let {
            it.getResponse()
        }
    }

    /**
     * The body is rebuilt on every call, so each execute sends the current field values.
     */
    private suspend fun updateUserInfoRequest(): JSONObject? {
        val jsonString = jsonString()
        return HttpRequest().requestServer(jsonString)
    }

    /**
     * Eleven keys are always sent. Optional text fields are added only when non-empty, and
     * optional numbers only when zero or greater, so the server never receives them blank or
     * negative.
     */
    private fun jsonString(): String {
        val gson = Gson()
        val jsonObject = JsonObject()
        jsonObject.addProperty("api", "upd_user_inf")
        jsonObject.addProperty("token", token.value)
        jsonObject.addProperty("user_name", userName.value)
        jsonObject.addProperty("abt", about.value)
        // An empty job string, for example "", leaves the job key out entirely instead of sending
        // "".
        if (job.value.validateStringParameter()) {
            jsonObject.addProperty("job", job.value)
        }
        jsonObject.addProperty("age", age.number)
        jsonObject.addProperty("region", region.number)
        // toJsonTree turns the list into a JSON array, not a quoted string.
        jsonObject.add("inters", Gson().toJsonTree(interestsList.value))
        jsonObject.addProperty("gender", gender.number)
        jsonObject.addProperty("auto_region", isAutoRegion.number)
        jsonObject.add("personalities", Gson().toJsonTree(personalities.value))
        if (oftenVisitTime.value.validateStringParameter()) {
            jsonObject.addProperty("often_visit_time", oftenVisitTime.value)
        }
        if (looks.value.validateStringParameter()) {
            jsonObject.addProperty("looks", looks.value)
        }
        if (housemate.value.validateStringParameter()) {
            jsonObject.addProperty("housemate", housemate.value)
        }
        if (holidays.value.validateStringParameter()) {
            jsonObject.addProperty("holidays", holidays.value)
        }
        if (hometown.value.validateStringParameter()) {
            jsonObject.addProperty("hometown", hometown.value)
        }
        if (bloodType.value.validateStringParameter()) {
            jsonObject.addProperty("blood_type", bloodType.value)
        }
        if (alcohol.value.validateStringParameter()) {
            jsonObject.addProperty("alcohol", alcohol.value)
        }
        // The single body type number is wrapped in a one-element array, so 3 is sent as [3].
        jsonObject.add("bdy_tpe", Gson().toJsonTree(listOf(bodyType.number)))
        // A negative value such as -1 leaves marriage_history out; 0 is still sent.
        if (marriageHistory.number.validateIntParameter()) {
            jsonObject.addProperty("marriage_history", marriageHistory.number)
        }
        if (showingFace.number.validateIntParameter()) {
            jsonObject.addProperty("showing_face_status", showingFace.number)
        }
        if (talkTheme.number.validateIntParameter()) {
            jsonObject.addProperty("talk_theme", talkTheme.number)
        }
        if (stepToCall.number.validateIntParameter()) {
            jsonObject.addProperty("step_to_call", stepToCall.number)
        }
        return gson.toJson(jsonObject)
    }

    /**
     * Whitespace-only text counts as present, because only the length is checked.
     */
    private fun String.validateStringParameter() = length > 0

    /**
     * Zero passes this check, so only negative numbers are treated as unset.
     */
    private fun Int.validateIntParameter() = this >= 0
}
