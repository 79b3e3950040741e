/*
 * Pairs call dialog details with the status type chosen for a board message action.
 */
package com.zenterio.repository.model

import com.zenterio.dialog.callDialog.CallDialogInfo

data class BoardMessageActionInfo(
    val callDialogInfo: CallDialogInfo,
    val actionType: BoardMessageStatusType,
)
