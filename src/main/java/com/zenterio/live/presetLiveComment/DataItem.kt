/*
 * Wraps a PresetLiveComment as a list item whose id is the comment's own text.
 */
package com.zenterio.live.presetLiveComment

import com.zenterio.model.PresetLiveComment

sealed class DataItem {
    abstract val id: String

    data class PresetLiveCommentListItem(val presetLiveComment: PresetLiveComment) :
        DataItem() {
        override val id: String = presetLiveComment.str
    }
}
