package com.zenterio.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * タイムラインのリアクション
 * @param avatarId アバターID
 * @param contentsImageId Timelineで使うメイン画像
 */
@Parcelize
data class TimelineReaction (
    val timelineId: String = "",            // TimelineのID
    val userId: String = "",                // 投稿者のユーザーID
    val userName: String = "",              // 投稿者のユーザー名
    val avatarId: String = "",              // 投稿者のアバターID
    val actionTime: String = "",            // 投稿時刻

    val contentsText: String = "",        // Timelineの text
    val contentsImageId: String = "",     // Timelineの image
    val commentText: String = "",         // コメント本文
    val reactionType: TimelineReactionType = TimelineReactionType.COMMENT,
    val contentsType: TimelineContentsType = TimelineContentsType.COMMENT
): Parcelable
