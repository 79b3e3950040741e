package com.zenterio.api.addBlock

/** [response code] 0 : success 60 : block失敗
 */
data class AddBlockResponse(val responseCode: Int)
