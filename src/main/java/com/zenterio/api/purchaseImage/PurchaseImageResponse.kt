package com.zenterio.api.purchaseImage

import org.json.JSONObject

// 画像購入のレスポンスデータ
data class PurchaseImageResponse(val responseCode: Int)

// JSONObjectをPurchaseImageResponseに変換
// 戻り値: PurchaseImageResponse型のオブジェクト
fun JSONObject.getResponse() = PurchaseImageResponse(getInt("code"))
