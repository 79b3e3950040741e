/*
 * Groups a user's id, name, age, region and avatar id together.
 */
package com.zenterio.dialog.callDialog

data class CallDialogInfo(
    val userId: String,
    val userName: String,
    val age: Long,
    val region: Long,
    val avatarId: String
)
