/*
 * Shows a bottom sheet whose delete row closes the sheet and opens a confirmation alert.
 * Confirming sends a status update that marks the timeline DENIED through TimelineRepository on an
 * IO coroutine. The result is switched back to the main thread and passed to the listener as a
 * success or failure message.
 */
package com.zenterio.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterio.R
import com.zenterio.databinding.DialogDeleteTimelineBottomSheetBinding
import com.zenterio.model.Timeline
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.ReviewStatus
import com.zenterio.repository.model.UpdateTimelineStatusInfo
import com.zenterio.repository.repositories.TimelineRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class DeleteTimelineBottomSheetDialog(
    private val activity: Activity,
    private val timeline: Timeline,
    private val onDeleteTimelineResultListener: OnDeleteTimelineResultListener
): BottomSheetDialogFragment(), CoroutineScope {
    private var _binding: DialogDeleteTimelineBottomSheetBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView assigns it.
     */
    private val binding get() = _binding!!
    private val job = Job()
    /**
     * Coroutines started by launch in this class run on the IO dispatcher as children of job.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.IO

    companion object {
        /**
         * Builds the dialog with its constructor arguments.
         */
        fun from(
            activity: Activity,
            timeline: Timeline,
            onDeleteTimelineResultListener: OnDeleteTimelineResultListener
        ) = DeleteTimelineBottomSheetDialog(activity, timeline, onDeleteTimelineResultListener)
    }

    interface OnDeleteTimelineResultListener {
        fun onDeleteTimelineSuccess(message: String)
        fun onDeleteTimelineFailure(message: String)
    }

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to container; the returned root becomes the sheet's content.
        _binding = DialogDeleteTimelineBottomSheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setClick()
    }

    private fun setClick() {
        binding.deleteLayout.setOnClickListener {
            // The sheet is dismissed first, and the alert is built on the activity rather than on
            // this fragment.
            dismiss()

            showConfirmAlert()
        }
    }

    private fun showConfirmAlert() {
        val dialog = AlertDialog.Builder(activity)
            .setTitle("投稿を削除しますか？")
            .setPositiveButton("削除") { _, _ ->
                requestDeleteTimeline()
            }
            .setNegativeButton("キャンセル", null)
            .create()

        dialog.show()
    }

    /**
     * Deletion sends an UpdateTimelineStatusInfo for this timelineId with ReviewStatus.DENIED
     * rather than removing anything locally.
     */
    private fun requestDeleteTimeline() {
        launch {
            val result = TimelineRepository.updateTimelineStatus(UpdateTimelineStatusInfo(timeline.timelineId, ReviewStatus.DENIED))

            // The repository call runs on IO, and each branch switches to Main, so listener
            // callbacks always run on the main thread.
            when (result) {
                is LoadResult.FAILED -> withContext(Dispatchers.Main) {
                    onDeleteTimelineResultListener.onDeleteTimelineFailure(result.type.message)
                }
                is LoadResult.SUCCESS -> withContext(Dispatchers.Main) {
                    onDeleteTimelineResultListener.onDeleteTimelineSuccess(result.content.message)
                }
            }
        }
    }
}
