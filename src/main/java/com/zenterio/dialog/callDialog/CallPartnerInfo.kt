/*
 * Bundles a call partner's user id, name and avatar id.
 */
package com.zenterio.dialog.callDialog

data class CallPartnerInfo(
    val userId: String,
    val userName: String,
    val avatarId: String
)
