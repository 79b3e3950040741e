/*
 * Shows footprints in a RecyclerView, one row per visitor. Callers pass raw footprints to
 * addSubmitList, which wraps them as DataItem entries on a background coroutine and then hands
 * them to ListAdapter on the main thread. Each row's ViewHolder works out a call status from the
 * footprint's waiting flags and picks its icons from that status. It also forwards row,
 * action-button and menu-button taps to the ItemClickListener given to the adapter.
 */
package com.zenterio.myPage.footPrintList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenterio.R
import com.zenterio.databinding.ItemFootpritnsUserBinding
import com.zenterio.dialog.callDialog.CallDialogInfo
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.FootPrint
import com.zenterio.model.FootPrintActionInfo
import com.zenterio.model.FootPrintStatusType
import com.zenterio.util.DateFormatUtil
import com.zenterio.util.MyApplication
import com.zenterio.util.UserProfileUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FootPrintListAdapter(private val itemClickListener: ItemClickListener): ListAdapter<DataItem, RecyclerView.ViewHolder>(DiffCallback()) {
    //CoroutineをここでのみUIスレッドではないとこで処理をするために用意
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds the latest conversion job so that a newer list can cancel one still in flight, which
     * keeps an older list from being submitted after a newer one.
     */
    private var submitJob: Job? = null

    //足あとのViewHolderを表示する
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.from(parent, itemClickListener)
    }
    //holderが足あとのViewHolderの場合
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                // The cast assumes every item is a FootprintsListItem, which holds because
                // DataItem has no other subclass and addSubmitList builds only these.
                val nightItem = getItem(position) as DataItem.FootprintsListItem
                holder.bind(nightItem.footPrint)
            }
        }
    }
    //バックグラウンドでDataItem型に変換し、mainスレッドでリストを更新する
    fun addSubmitList(list: List<FootPrint>) {
        // Cancelling first means that when two lists arrive in quick succession, normally only the
        // last one is shown.
        submitJob?.cancel()
        // Runs on Dispatchers.Default so that mapping a long list does not block the UI thread.
        submitJob = adapterScope.launch {
            //DataItem型に直して
            val items = list.map { DataItem.FootprintsListItem(it) }
            //mainスレッドで
            withContext(Dispatchers.Main) {
                // submitList is called back on the main thread, while the mapping above stays off
                // it.
                submitList(items)
            }
        }
    }
    //足あとのアイテム
    class ViewHolder private constructor(val binding: ItemFootpritnsUserBinding, val itemClickListener: ItemClickListener):RecyclerView.ViewHolder(binding.root) {

        /**
         * Set at the start of every bind and read later by the action-button handler, so a tap
         * uses the status of the footprint most recently bound to this holder.
         */
        private lateinit var userStatusType: FootPrintStatusType

        fun bind(footPrint: FootPrint) {
            //コール可能状態のタイプを取得
            userStatusType = selectStatusType(footPrint)
            //ユーザー情報の表示
            binding.name.text = footPrint.userName
            // Age is shown with the Japanese year suffix, so 25 becomes "25歳".
            binding.age.text = "${footPrint.age}歳"
            binding.region.text = UserProfileUtil.parseRegions[footPrint.region]
            binding.date.text = DateFormatUtil.convertDateFormat(footPrint.checkTime.toString())
            //コール中のアイコンの表示
            setIconByCallStatus()
            //アイコン画像設定
            ImageLoader.load(MyApplication.appContext, MediaUrlBuilder().urlString(footPrint.avatarId,1), binding.avatarImageView)
            // itemタップ時の処理
            binding.root.setOnClickListener {
                itemClickListener.onItemClick(footPrint.userId)
            }
            // アクションボタン押下時の処理
            binding.touchAreaActionBtn.setOnClickListener {
                // Age and region are widened to Long for CallDialogInfo, and userStatusType is
                // read when the tap happens, not when the handler is set.
                val info = CallDialogInfo(footPrint.userId, footPrint.userName, footPrint.age.toLong(), footPrint.region.toLong(), footPrint.avatarId)
                itemClickListener.onActionClick(FootPrintActionInfo(info, userStatusType))
            }
            // メニューボタン押下時の処理
            binding.touchAreaMenuBtn.setOnClickListener {
                itemClickListener.onMenuClick(footPrint.userId, footPrint.userName)
            }
        }

        private fun setIconByCallStatus() {
            // ALL_CALL shares the video icons with VIDEO_CALL_ONLY, so a user waiting for both
            // kinds of call is shown as a video caller.
            when (userStatusType) {
                FootPrintStatusType.ALL_CALL,
                FootPrintStatusType.VIDEO_CALL_ONLY -> {
                    binding.statusIcon.setImageResource(R.drawable.icon_video_pink)
                    binding.actionBtn.setImageResource(R.drawable.icon_video)
                }
                FootPrintStatusType.VOICE_CALL_ONLY -> {
                    binding.statusIcon.setImageResource(R.drawable.icon_voice_green)
                    binding.actionBtn.setImageResource(R.drawable.icon_voice_green_round)
                }
                FootPrintStatusType.CHAT_ONLY -> {
                    binding.statusIcon.setImageResource(R.drawable.icon_chat)
                    binding.actionBtn.setImageResource(R.drawable.icon_chat_round)
                }
                else -> {}
            }
        }

        private fun selectStatusType(footPrint: FootPrint): FootPrintStatusType {
            // Both flags give ALL_CALL, video alone gives VIDEO_CALL_ONLY, voice alone gives
            // VOICE_CALL_ONLY, and neither falls through to CHAT_ONLY, so every footprint maps to
            // exactly one of these four.
            return if (footPrint.isVoiceCallWaiting && footPrint.isVideoCallWaiting) {
                FootPrintStatusType.ALL_CALL
            } else if (footPrint.isVideoCallWaiting) {
                FootPrintStatusType.VIDEO_CALL_ONLY
            } else if (footPrint.isVoiceCallWaiting) {
                FootPrintStatusType.VOICE_CALL_ONLY
            //通話待機していなければメール確認で良い
            } else {
                FootPrintStatusType.CHAT_ONLY
            }
        }

        companion object {
            fun from(parent: ViewGroup, itemClickListener: ItemClickListener): ViewHolder {
                // attachToRoot is false because RecyclerView attaches the row view itself, while
                // parent is still passed so the layout's parameters are resolved against it.
                val binding = ItemFootpritnsUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ViewHolder(binding, itemClickListener)
            }
        }
    }

    // アイテムクリック時のリスナー
    interface ItemClickListener {
        /**
         * Called with the visitor's user id when the whole row is tapped.
         */
        fun onItemClick(userId: String)
        /**
         * Receives the dialog details plus the status computed at bind time, which tells the
         * handler which kind of call the button stands for.
         */
        fun onActionClick(footPrintActionInfo: FootPrintActionInfo)
        /**
         * Called from the menu button with the visitor's id and name.
         */
        fun onMenuClick(userId: String, userName: String)
    }
}
