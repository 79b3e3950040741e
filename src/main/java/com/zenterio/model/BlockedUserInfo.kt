/*
 * Parses blocked users from the "data" array of a JSON response into BlockedUserInfo values, with
 * age 18 and gender 1 as the constructor defaults.
 */
package com.zenterio.model

import org.json.JSONObject

data class BlockedUserInfo(
    var userId: String = "",
    var userName: String = "",
    var avatarId: String = "",
    var age: Long = 18,
    var gender: Int = 1
) {
    // Each entry is parsed into this instance's own fields before being copied into the result.
    fun jsonToNewInstance(targetJsonObj: JSONObject): List<BlockedUserInfo> {
        val result = ArrayList<BlockedUserInfo>()
        // A missing key or wrong type in any entry stops parsing, returning only the users read
        // before it, while the receiver's fields keep the last values read.
        try {
            val targetJsonArr = targetJsonObj.getJSONArray("data")
            for (i in 0 until targetJsonArr.length()) {
                val subObj = targetJsonArr.getJSONObject(i)
                userId = subObj.getString("user_id")
                userName = subObj.getString("user_name")
                avatarId = subObj.getString("ava_id")
                age = subObj.getLong("age")
                gender = subObj.getInt("gender")
                result.add(BlockedUserInfo(userId, userName, avatarId, age, gender))
            }
        } catch (ignored: Exception) {
        }
        return result
    }
}
