package com.zenterio.api.purchaseVideo

import org.json.JSONObject

// 動画購入のレスポンスデータ
data class PurchaseVideoResponse(val responseCode: Int)

// JSONObjectをPurchaseVideoResponseに変換
// 戻り値: PurchaseVideoResponse型のオブジェクト
fun JSONObject.getResponse() = PurchaseVideoResponse(getInt("code"))
