/*
 * Holds the preset live comments for the audience screen behind a read-only LiveData. The list
 * stays unset until loadPresetLiveCommentList is called.
 */
package com.zenterio.live.audience

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenterio.model.PresetLiveComment

class AudienceViewModel : ViewModel() {
    private val _presetLiveCommentList = MutableLiveData<ArrayList<PresetLiveComment>>()
    val presetLiveCommentList: LiveData<ArrayList<PresetLiveComment>>
        get() = _presetLiveCommentList

    fun loadPresetLiveCommentList() {
        // Each call sets a fresh list of ten fixed strings, so observers are notified again even
        // when the content is the same. Assigning value must happen on the main thread.
        _presetLiveCommentList.value = arrayListOf(
            PresetLiveComment("こんにちは！"),
            PresetLiveComment("かわいいね"),
            PresetLiveComment("キレイだね"),
            PresetLiveComment("見たい！"),
            PresetLiveComment("好きだよ"),
            PresetLiveComment("そのまま続けて！"),
            PresetLiveComment("もっと声聞かせて！"),
            PresetLiveComment("面白い！"),
            PresetLiveComment("ありがとう！"),
            PresetLiveComment("またね！")
        )
    }
}
