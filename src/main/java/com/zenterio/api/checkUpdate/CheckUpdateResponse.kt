/*
 * Parsed update-check reply; missing string fields arrive as empty strings.
 */
package com.zenterio.api.checkUpdate

data class CheckUpdateResponse(
    val isSuccess: Boolean,
    val isUpdateNeeded: Boolean,
    val emergencyUrl: String,
    val emergencyTitle: String,
    val emergencyMessage: String
)
