/*
 * A bottom sheet offers two actions on one partner, block and report, each confirmed through an
 * alert before any repository call runs. Confirmed actions run as coroutines in this fragment's
 * own scope on the IO dispatcher, then switch to Main to call the listener. A successful report
 * chains into a block request flagged as after-report, so the listener hears only from the block
 * call in that path. Every failure passes the result type's message to onMenuActionFailure.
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
import com.zenterio.databinding.DialogMenuBottomSheetBinding
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.AddBlockInfo
import com.zenterio.repository.model.SendReportInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class MenuBottomSheetDialog(
    private val activity: Activity,
    private val onMenuActionResultListener: OnMenuActionResultListener,
    private val partnerName: String,
    private val partnerId: String
) :
    BottomSheetDialogFragment(), CoroutineScope {

    /**
     * Set only in onCreateView, so the binding getter throws if it is read before the view exists.
     */
    private var _binding: DialogMenuBottomSheetBinding? = null
    private val binding
        get() = _binding!!

    private val job =  Job()
    /**
     * The job is the parent of every launch below, and IO keeps the repository calls off the main
     * thread.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.IO

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMenuBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        setClick()
    }

    private fun initView() {
        binding.blockText.text =
            MyApplication.appContext.getString(R.string.block_partner_name, partnerName)
        binding.reportText.text =
            MyApplication.appContext.getString(R.string.report_partner_name, partnerName)
    }

    private fun setClick() {
        binding.apply {
            blockLayout.setOnClickListener {
                // The alert is built on the constructor's activity, not the fragment's context, so
                // showing it does not rely on the sheet that dismiss() has just closed.
                dismiss()
                showBlockAlert()
            }

            reportLayout.setOnClickListener {
                dismiss()
                showReportAlert()
            }
        }
    }

    private fun showBlockAlert() {
        val dialog = AlertDialog.Builder(activity)
            .setTitle("${partnerName}さんをブロックしますか？")
            .setPositiveButton("ブロック") { _, _ ->
                requestAddBlock(false)
            }
            .setNegativeButton("キャンセル", null)
            .create()
        dialog.show()
    }

    private fun showReportAlert() {
        val dialog = AlertDialog.Builder(activity)
            .setTitle("${partnerName}さんを通報しますか？")
            .setPositiveButton("通報") { _, _ ->
                requestSendReport()
            }
            .setNegativeButton("キャンセル", null)
            .create()
        dialog.show()
    }

    private fun requestSendReport() {
        launch {
            // Only FAILED and SUCCESS are handled, and each switches to Main before touching the
            // listener.
            when (val result = Repository.sendReport(
                SendReportInfo(
                    partnerName,
                    partnerId
                )
            )) {
                is LoadResult.FAILED -> withContext(Dispatchers.Main) {
                    onMenuActionResultListener.onMenuActionFailure(result.type.message)
                }
                is LoadResult.SUCCESS -> withContext(Dispatchers.Main) {
                    // A report success is followed by a block with isAfterReport true, so a report
                    // that succeeds and a block that then fails still ends in onMenuActionFailure.
                    // This launch runs on IO again because the scope's context includes IO.
                    requestAddBlock(true)
                }
            }
        }
    }

    private fun requestAddBlock(isAfterReport: Boolean) {
        launch {
            when (val result = Repository.addBlock(
                AddBlockInfo(
                    partnerName,
                    partnerId,
                    isAfterReport
                )
            )) {
                is LoadResult.FAILED -> withContext(Dispatchers.Main) {
                    onMenuActionResultListener.onMenuActionFailure(result.type.message)
                }
                is LoadResult.SUCCESS -> withContext(Dispatchers.Main) {
                    // The success text comes from the block result's content, not from any report
                    // result.
                    onMenuActionResultListener.onMenuActionSuccess(result.content.message)
                }
            }
        }
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    /**
     * Both callbacks are invoked on the main thread, each at most once per confirmed action.
     */
    interface OnMenuActionResultListener {
        fun onMenuActionSuccess(message: String)
        fun onMenuActionFailure(message: String)
    }

    companion object {
        fun from(
            activity: Activity,
            onMenuActionResultListener: OnMenuActionResultListener,
            partnerName: String,
            partnerId: String
        ) =
            MenuBottomSheetDialog(activity, onMenuActionResultListener, partnerName, partnerId)
    }
}
