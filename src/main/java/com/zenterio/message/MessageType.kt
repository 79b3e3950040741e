/*
 * Lists the kinds of message the app handles, and reports finished image or video sends to
 * ReproTracker through trackReproEventSendMedia.
 */
package com.zenterio.message

import com.zenterio.util.ReproTracker

enum class MessageType {
  /**
   * テキストメッセージ
   */
  TEXT,

  ABSENCECALL,

  /**
   * UTAGE-Miuコール
   */
  CALLREQ_UTAGEMIU,

  /**
   * ビデオコール
   */
  CALLREQ_VIDEO,

  /**
   * 音声コール
   */
  CALLREQ_VOICE,

  /**
   * お気に入り通知
   */
  FAVORITE,

  /**
   * スタンプ
   */
  STK,

  /**
   * ファイル
   */
  FILE,

  /**
   * 画像
   */
  IMAGE,

  /**
   * 動画
   */
  VIDEO;

  companion object {

    /**
     * Only IMAGE and VIDEO trigger an event; every other type is ignored.
     */
    fun trackReproEventSendMedia(messageType: MessageType) {
      when (messageType) {
        IMAGE -> ReproTracker.trackEvent("Complete send image")
        VIDEO -> ReproTracker.trackEvent("Complete send video")
        else -> Unit
      }
    }
  }
}
