/*
 * Runs the create-timeline screen. It holds the chosen attachment (text, image or movie). On
 * submit it uploads any media through TimelineRepository, then posts the comment with the returned
 * image id or movie URL. Outcomes reach the UI as Event values on errorMessage and
 * successAlertWithTitle. postFileInfo starts as a text-only post and changes only through
 * updateSelectFileInfo or initSelectFileInfo. A failure at any stage sets the error event and ends
 * the chain without posting.
 */
package com.zenterio.timeline.createTimeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.R
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.CreateTimelineFileInfo
import com.zenterio.repository.model.CreateTimelineInfo
import com.zenterio.repository.model.CreateTimelineType
import com.zenterio.repository.model.UploadTimelineImageInfo
import com.zenterio.repository.model.UploadTimelineImageResult
import com.zenterio.repository.model.UploadTimelineMovieInfo
import com.zenterio.repository.model.UploadTimelineMovieResult
import com.zenterio.repository.repositories.TimelineRepository
import com.zenterio.util.MediaUtil
import com.zenterio.util.MyApplication
import com.zenterio.util.ReproTracker
import com.zenterio.wrapper.Event

import java.io.File

import kotlinx.coroutines.launch

class CreateTimelineViewModel : ViewModel() {

    /**
     * Every stage writes its failure message here, so a later failure replaces an earlier
     * unconsumed one.
     */
    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = _errorMessage

    private val _successAlertWithTitle = MutableLiveData<Event<Pair<String, String>>>()
    val successAlertWithTitle: LiveData<Event<Pair<String, String>>> = _successAlertWithTitle

    /**
     * Starts as a text post with no file, so a submit before any selection posts text only.
     */
    private val _postFileInfo =
        MutableLiveData<CreateTimelineFileInfo>(
            getInitValue()
        )
    val postFileInfo: LiveData<CreateTimelineFileInfo> = _postFileInfo

    fun updateSelectFileInfo(createTimelineFileInfo: CreateTimelineFileInfo) {
        _postFileInfo.value = createTimelineFileInfo
    }

    fun initSelectFileInfo() {
        // Returns to the text-only state and drops any selected file.
        _postFileInfo.value = getInitValue()
    }

    private fun getInitValue() =
        CreateTimelineFileInfo(null, null, CreateTimelineType.POST_TEXT)

    /**
     * Branches on the stored type when the coroutine runs. Media types upload first and post only
     * if the upload returned a result, so a post never refers to a failed upload.
     */
    fun proceedCreateTimeline(posterComment: String) {
        viewModelScope.launch {
            postFileInfo.value?.let {
                when (it.type) {
                    CreateTimelineType.POST_TEXT -> postTimeline(
                        CreateTimelineInfo(posterComment, it.type, null, null)
                    )
                    CreateTimelineType.POST_IMAGE -> {
                        // A null file leaves the whole coroutine with no error event. A null
                        // upload result skips posting, because uploadTimelineImage has already
                        // emitted the error.
                        uploadTimelineImage(it.file ?: return@launch)?.let { uploadImage ->
                            postTimeline(
                                CreateTimelineInfo(
                                    posterComment,
                                    it.type,
                                    uploadImage.imageId,
                                    null
                                )
                            )
                        }
                    }
                    CreateTimelineType.POST_MOVIE -> {
                        // A missing file ends the post silently, with no error event. An
                        // unreadable duration emits an error message.
                        val movieFile = it.file ?: return@launch
                        val movieTime = MediaUtil.getVideoTimeDuration(movieFile)
                            ?: run {
                                _errorMessage.value = Event("動画の再生時間を取得できませんでした")
                                return@launch
                            }
                        // Rejected movies are never uploaded, so no upload happens for an
                        // over-length movie.
                        if (canUploadMovie(movieTime).not()) {
                            _errorMessage.value =
                                Event(MyApplication.appContext.getString(R.string.upload_timeline_movie_time_over_error_text))
                            return@launch
                        }
                        // Movie posts carry the uploaded movieUrl and a null image id, the reverse
                        // of the image branch.
                        uploadTimelineMovie(movieFile)?.let { uploadMovie ->
                            postTimeline(
                                CreateTimelineInfo(
                                    posterComment,
                                    it.type,
                                    null,
                                    uploadMovie.movieUrl
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * On success the analytics event is sent before the success alert is set. On failure only the
     * repository's error message is emitted and nothing is tracked.
     */
    private suspend fun postTimeline(createTimelineInfo: CreateTimelineInfo) {
        when (val result = TimelineRepository.createTimeline(createTimelineInfo)) {
            is LoadResult.FAILED -> {
                _errorMessage.value = Event(result.type.message)
            }
            is LoadResult.SUCCESS -> {
                trackReproCompletePostTimeline(createTimelineInfo.type)
                _successAlertWithTitle.value =
                    Event(
                        Pair(
                            "つぶやきが投稿されました",
                            "このつぶやきはスタッフによって承認された後、他のユーザーへ公開されます。"
                        )
                    )
            }
        }
    }

    /**
     * Turns a failed upload into an error event plus null, so callers need only a null check to
     * stop.
     */
    private suspend fun uploadTimelineImage(file: File): UploadTimelineImageResult? {
        return when (val result =
            TimelineRepository.uploadTimelineImage(UploadTimelineImageInfo(file))) {
            is LoadResult.FAILED -> {
                _errorMessage.value = Event(result.type.message)
                null
            }
            is LoadResult.SUCCESS -> result.content
        }
    }

    /**
     * Same contract as uploadTimelineImage: null means the error has already been emitted.
     */
    private suspend fun uploadTimelineMovie(file: File): UploadTimelineMovieResult? {
        return when (val result =
            TimelineRepository.uploadTimelineMovie(UploadTimelineMovieInfo(file))) {
            is LoadResult.FAILED -> {
                _errorMessage.value = Event(result.type.message)
                null
            }
            is LoadResult.SUCCESS -> result.content
        }
    }

    /**
     * Runs only after the repository reports a successful post, with one event name per post type.
     */
    private fun trackReproCompletePostTimeline(type: CreateTimelineType) {
        when (type) {
            CreateTimelineType.POST_TEXT -> ReproTracker.trackEvent("complete timeline post text")
            CreateTimelineType.POST_MOVIE -> ReproTracker.trackEvent("complete timeline post movie")
            CreateTimelineType.POST_IMAGE -> ReproTracker.trackEvent("complete timeline post image")
        }
    }

    // Movies are accepted only while their whole seconds stay below 15
    private fun canUploadMovie(movieTime: Double): Boolean {
        // toLong truncates toward zero, so a duration of 14.9 becomes 14 and passes, while 15.0 or
        // 15.3 becomes 15 and is rejected.
        return movieTime.toLong() < 15L
    }
}
