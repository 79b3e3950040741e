/*
 * Describes one visitor footprint entry and converts the "data" array of a JSON response into a
 * list of them. jsonToInstance reads each element's keys one by one and falls back to the
 * constructor default for any key that is absent. It builds a new instance for each element and
 * never touches the receiver's own fields, so a default instance can serve as the parser.
 */
package com.zenterio.model

import org.json.JSONObject

// 足跡データ
data class FootPrint(
                 val userId: String                = "",
                 val avatarId: String              = "",
                 val userName: String              = "",
                 val region: Int                   = 0,
                 val age: Int                      = 0,
                 val gender: Int                   = 0,
                 val checkTime: Long               = 0,
                 val lastLoginTime: Long           = 0,
                 val isVoiceCallWaiting: Boolean   = false,
                 val isVideoCallWaiting: Boolean   = false
){

    // JSONデータから リスト変換
    @Suppress("LABEL_NAME_CLASH")
    fun jsonToInstance(jsonObject: JSONObject): List<FootPrint> {

        val list  = mutableListOf<FootPrint>()

        try {

            // If there is no "data" array, this line throws and the method returns an empty list.
            val jsonArray = jsonObject.getJSONArray("data")

            for (idx in 0 until  jsonArray.length())  {

                val parentObj = jsonArray.getJSONObject(idx)

                // has() only checks that a key is present. A present key whose value cannot be
                // converted, such as "abc" for gender, makes getInt throw. The catch then ends
                // parsing and keeps only the entries already added.
                val userId              = if(parentObj.has("user_id")) (parentObj.getString("user_id") ?: "") else ""
                // Some JSON keys differ from the field names: ava_id fills avatarId, and chk_time
                // fills checkTime.
                val avatarId            = if(parentObj.has("ava_id")) (parentObj.getString("ava_id") ?: "") else ""
                val userName            = if(parentObj.has("user_name")) (parentObj.getString("user_name") ?: "") else ""
                val checkTime           = if(parentObj.has("chk_time")) (parentObj.getLong("chk_time") ?: 0L) else 0L
                val gender              = if(parentObj.has("gender")) (parentObj.getInt("gender") ?: 0) else 0
                val lastLoginTime       = if(parentObj.has("last_login_time")) (parentObj.getLong("last_login_time") ?: 0L) else 0L
                val isVoiceCallWaiting  = if(parentObj.has("voice_call_waiting")) (parentObj.getBoolean("voice_call_waiting") ?: false) else false
                val isVideoCallWaiting  = if(parentObj.has("video_call_waiting")) (parentObj.getBoolean("video_call_waiting") ?: false) else false
                val region              = if(parentObj.has("region")) (parentObj.getInt("region") ?: 0) else 0
                val age                 = if(parentObj.has("age")) (parentObj.getInt("age") ?: 0) else 0

                val instance =
                    FootPrint(
                        userId              = userId,
                        avatarId            = avatarId,
                        userName            = userName,
                        region              = region,
                        age                 = age,
                        gender              = gender,
                        checkTime           = checkTime,
                        lastLoginTime       = lastLoginTime,
                        isVoiceCallWaiting  = isVoiceCallWaiting,
                        isVideoCallWaiting  = isVideoCallWaiting
                    )

                // The list keeps the same order as the JSON array.
                list.add(instance)

            }

        } catch (e: Exception) {

            // do nothing

        }

        // The mutable list is returned through the read-only List type.
        return list

    }

    }
