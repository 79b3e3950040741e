/*
 * Holds the fixed set of one-tap board post texts, read from string resources through
 * MyApplication.appContext when the companion object is first used, so the application context
 * must be ready before either value is read. oneTapPostNumber lists the six texts in order, and
 * oneTapPostStrArray maps keys 0 to 5 to single-entry lists that pair the same texts with a
 * BoardMessageType. Position i in the array and key i in the map carry the same string, so a
 * reorder in one must be matched in the other.
 */
package com.zenterio.util

import com.zenterio.R
import com.zenterio.repository.model.BoardMessagePostInfo
import com.zenterio.repository.model.BoardMessageType

class BoardMessageUtil {

  companion object {

    /**
     * Position lines up with the map key below, e.g. index 4 holds please_send_video_text, which
     * key 4 pairs with MEDIA_RELATION.
     */
    val oneTapPostNumber = arrayOf<String>(
        MyApplication.appContext.getString(R.string.make_video_call_text),
        MyApplication.appContext.getString(R.string.make_voice_call_text),
        MyApplication.appContext.getString(R.string.available_instant_call_text),
        MyApplication.appContext.getString(R.string.call_request_waiting_text),
        MyApplication.appContext.getString(R.string.please_send_video_text),
        MyApplication.appContext.getString(R.string.please_send_image_text)
    )

    /**
     * Keys 2 and 3 share CALL_RELATION and keys 4 and 5 share MEDIA_RELATION, so only the key
     * tells those posts apart; Map.get with a key outside 0 to 5 returns null.
     */
    val oneTapPostStrArray = mapOf(
        // Call 1:1 Video
        0 to listOf(
            BoardMessagePostInfo(BoardMessageType.VIDEO_CALL_RELATION, MyApplication.appContext.getString(R.string.make_video_call_text))
        ),
        // Call 1:1 Voice
        1 to listOf(
            BoardMessagePostInfo(BoardMessageType.VOICE_CALL_RELATION, MyApplication.appContext.getString(R.string.make_voice_call_text))
        ),
        // instantly Ready for call
        2 to listOf(
            BoardMessagePostInfo(BoardMessageType.CALL_RELATION, MyApplication.appContext.getString(R.string.available_instant_call_text))
        ),
        // Waiting for call
        3 to listOf(
            BoardMessagePostInfo(BoardMessageType.CALL_RELATION, MyApplication.appContext.getString(R.string.call_request_waiting_text))
        ),
        // Video request
        4 to listOf(
            BoardMessagePostInfo(BoardMessageType.MEDIA_RELATION, MyApplication.appContext.getString(R.string.please_send_video_text))
        ),
        // Image request
        5 to listOf(
            BoardMessagePostInfo(BoardMessageType.MEDIA_RELATION, MyApplication.appContext.getString(R.string.please_send_image_text))
        )
    )
  }

}
