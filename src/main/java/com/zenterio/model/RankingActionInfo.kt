/*
 * Immutable pairing of call dialog info with a ranking status type.
 */
package com.zenterio.model

import com.zenterio.dialog.callDialog.CallDialogInfo

data class RankingActionInfo(
    val callDialogInfo: CallDialogInfo,
    val actionType: RankingStatusType
)
