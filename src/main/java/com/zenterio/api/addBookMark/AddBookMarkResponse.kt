package com.zenterio.api.addBookMark

/** サーバーからのレスポンスをコード化
 * [responseCode] 0->success その他->fail
 */
data class AddBookMarkResponse(val responseCode: Int)
