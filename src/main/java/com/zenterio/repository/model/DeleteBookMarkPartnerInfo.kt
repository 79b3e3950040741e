package com.zenterio.repository.model

/**
 * ブックマークを外すにあたり、返り値の情報を付与するために利用
 * @param userId 相手のID
 * @param userName 相手の名前
 */
data class DeleteBookMarkPartnerInfo(val userId:String, val userName:String)
