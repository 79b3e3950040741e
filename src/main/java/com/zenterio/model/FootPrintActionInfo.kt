package com.zenterio.model

import com.zenterio.dialog.callDialog.CallDialogInfo

/**
 * Pairs the tapped footprint's call-dialog info with its status, which picks the dialog to show.
 */
data class FootPrintActionInfo(
    val callDialogInfo: CallDialogInfo,
    val actionType: FootPrintStatusType
)
