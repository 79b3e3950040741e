/*
 * Shows a RecyclerView list of board messages. Each row shows the poster's name, age, region,
 * relative date, text and avatar, plus a call or chat action button. addSubmitList wraps incoming
 * BoardMessage objects as DataItem.BoardMessageListItem on a background coroutine, then hands them
 * to ListAdapter.submitList on the main thread, where DiffCallback decides which rows change. Each
 * ViewHolder, created through its from factory, works out a status type from the message's waiting
 * flags in bind. It uses that type both to choose icons and to tag the action sent to
 * ItemClickListener. Tapping a row asks the view model for partner info, while the menu and action
 * buttons report to the listener.
 */
package com.zenterio.boardMessage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.R
import com.zenterio.databinding.ItemBoardMessageUserBinding
import com.zenterio.dialog.callDialog.CallDialogInfo
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.repository.model.BoardMessage
import com.zenterio.repository.model.BoardMessageActionInfo
import com.zenterio.repository.model.BoardMessageStatusType
import com.zenterio.util.DateFormatUtil
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.UserProfileUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BoardMessageAdapter(
    private val viewModel: BoardMessageViewModel,
    private val itemClickListener: ItemClickListener
) : ListAdapter<DataItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Background scope where addSubmitList maps the incoming list before switching to the main
     * thread.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Keeps the latest submission so a newer call can cancel one that has not yet reached
     * submitList.
     */
    private var submitJob: Job? = null

    interface ItemClickListener {
        fun actionClick(boardMessageActionInfo: BoardMessageActionInfo)
        fun menuClick(userId: String, userName: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type gets the same holder, because addSubmitList only ever builds
        // BoardMessageListItem entries.
        return BoardMessageAdapter.ViewHolder.from(parent, viewModel, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BoardMessageAdapter.ViewHolder -> {
                // The cast relies on every item being a BoardMessageListItem, which is the only
                // kind addSubmitList creates.
                val item = getItem(position) as DataItem.BoardMessageListItem
                holder.bind(item.boardMessage)
            }
        }
    }

    class ViewHolder private constructor(
        val binding: ItemBoardMessageUserBinding,
        val viewModel: BoardMessageViewModel,
        val itemClickListener: ItemClickListener
    ): RecyclerView.ViewHolder(binding.root) {

        /**
         * Set at the start of each bind and read later by the action button's click listener, so a
         * click reports the status of the message this holder was last bound to.
         */
        private lateinit var userStatusType: BoardMessageStatusType
        private val context = MyApplication.appContext

        companion object {
            fun from(
                parent: ViewGroup,
                viewModel: BoardMessageViewModel,
                itemClickListener: ItemClickListener
            ): ViewHolder {
                val binding = ItemBoardMessageUserBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ViewHolder(binding, viewModel, itemClickListener)
            }
        }

        fun bind(boardMessage: BoardMessage) {

            // Must run before setIconByCallStatus, which switches on this field.
            userStatusType = selectStatusType(boardMessage)
            binding.name.text = boardMessage.userName
            binding.age.text = "${boardMessage.age}歳"
            // region is parsed as an Int to look up the display name in parseRegions, so it must
            // hold digits or toInt throws.
            binding.region.text = UserProfileUtil.parseRegions[boardMessage.region.toInt()]
            // The !! means a created value that does not parse throws here instead of showing a
            // blank date.
            val date = DateFormatUtil.parseStringToDate(boardMessage.created)!!
            binding.date.text = DateFormatUtil.decisionTodayOrBeforeToday(date)
            binding.boardMessageText.text = boardMessage.message
            // A recycled holder may still have the action views hidden from the user's own
            // message, so they are shown again before setIconByCallStatus decides whether to hide
            // them.
            setActionBtnVisibility(true)
            setIconByCallStatus(boardMessage)

            val urlBuilder = MediaUrlBuilder()
            val url = urlBuilder.urlString(boardMessage.avatarId, 1)
            ImageLoader.load(context, url, binding.avatarImageView)

            // Listeners are replaced on every bind, so each one captures the message currently
            // bound rather than an earlier one.
            binding.boardMessagesListItem.setOnClickListener {
                viewModel.requestPartnerInfo(boardMessage.userId)
            }

            binding.touchAreaMenuBtn.setOnClickListener {
                itemClickListener.menuClick(boardMessage.userId, boardMessage.userName)
            }

            binding.touchAreaActionBtn.setOnClickListener {
                // age is widened to Long for CallDialogInfo, and the other fields are copied
                // straight from the message.
                val callDialogInfo = CallDialogInfo(
                    userId = boardMessage.userId,
                    userName = boardMessage.userName,
                    age = boardMessage.age.toLong(),
                    region = boardMessage.region,
                    avatarId = boardMessage.avatarId
                )
                itemClickListener.actionClick(
                    BoardMessageActionInfo(
                        callDialogInfo = callDialogInfo,
                        actionType = userStatusType
                    )
                )
            }
        }

        /**
         * ボードメッセージに表示する通話ボタンのアイコンを設定する。
         * @param boardMessage ボードメッセージ情報
         */
        private fun setIconByCallStatus(boardMessage: BoardMessage) {
            // A message posted by the signed-in user is matched against the stored user_id, and it
            // gets no action area and no icon change.
            val userId = PrefManager.getPreferencesString(MyApplication.appContext, "user_id")
            if (boardMessage.userId == userId) {
                setActionBtnVisibility(false)
                return
            }
            // Any status not listed here leaves the icon and button as they were.
            when(userStatusType) {
                BoardMessageStatusType.ALL_CALL,
                BoardMessageStatusType.VIDEO_CALL_ONLY -> {
                    binding.statusIcon.setImageResource(R.drawable.icon_video_pink)
                    binding.actionBtn.setImageResource(R.drawable.icon_video)
                    binding.actionBtnText.setTextColor(context.getColor(R.color.video_call_button_color))
                    binding.actionBtnText.text = MyApplication.appContext.getString(R.string.call_action_button_text)
                }
                BoardMessageStatusType.VOICE_CALL_ONLY -> {
                    binding.statusIcon.setImageResource(R.drawable.icon_voice_green)
                    binding.actionBtn.setImageResource(R.drawable.icon_voice_green_round)
                    binding.actionBtnText.setTextColor(context.getColor(R.color.voice_call_color))
                    binding.actionBtnText.text = MyApplication.appContext.getString(R.string.call_action_button_text)
                }
                BoardMessageStatusType.CHAT_ONLY -> {
                    binding.statusIcon.setImageResource(R.drawable.icon_chat)
                    binding.actionBtn.setImageResource(R.drawable.icon_chat_round)
                    binding.actionBtnText.setTextColor(context.getColor(R.color.message_color))
                    binding.actionBtnText.text = MyApplication.appContext.getString(R.string.message_action_button_text)
                }
                else -> { } // 何もしない
            }
        }

        /**
         * The combined check must come first. For example, both flags true gives ALL_CALL, only
         * the video flag gives VIDEO_CALL_ONLY, only the voice flag gives VOICE_CALL_ONLY, and
         * neither gives CHAT_ONLY.
         */
        private fun selectStatusType(boardMessage: BoardMessage): BoardMessageStatusType {
            return when {
                boardMessage.isVoiceCallWaiting && boardMessage.isVideoCallWaiting -> BoardMessageStatusType.ALL_CALL
                boardMessage.isVideoCallWaiting -> BoardMessageStatusType.VIDEO_CALL_ONLY
                boardMessage.isVoiceCallWaiting -> BoardMessageStatusType.VOICE_CALL_ONLY
                else -> BoardMessageStatusType.CHAT_ONLY
            }
        }

        /**
         * Toggles all four action-related views together, and GONE also removes them from the
         * layout.
         */
        private fun setActionBtnVisibility(isVisibility: Boolean) {
            binding.actionBtn.visibility = if (isVisibility) View.VISIBLE else View.GONE
            binding.actionBtnText.visibility = if (isVisibility) View.VISIBLE else View.GONE
            binding.touchAreaActionBtn.visibility = if (isVisibility) View.VISIBLE else View.GONE
            binding.statusIcon.visibility = if (isVisibility) View.VISIBLE else View.GONE
        }

    }

    /**
     * Submits a list to the adapter.
     *
     * 引数の[list]を[DataItem]に変換し、[adapterScope]ブロック内でそれをサブミットする。
     * @param list A list to submit to the adapter.
     */
    fun addSubmitList(list: List<BoardMessage>) {
        // Cancelling the earlier job means it stops when it reaches withContext, so an older list
        // cannot be submitted after a newer one.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map {
                DataItem.BoardMessageListItem(it)
            }
            // submitList is called on the main thread, while the mapping above stays on
            // Dispatchers.Default.
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

}
