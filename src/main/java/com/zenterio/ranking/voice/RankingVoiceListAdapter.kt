/*
 * RecyclerView adapter that shows ranking users as cards with an avatar, profile text, a
 * call-status badge and a rank decoration. addSubmitList wraps each RankingListInfo in a
 * RankingContentListItem on a background coroutine, then hands the list to ListAdapter on the main
 * thread, where DiffCallback decides which rows change. onCreateViewHolder builds holders through
 * ViewHolder.from, and onBindViewHolder passes each row's RankingListInfo to bind. bind fills the
 * views and derives a status type that both the status icon and the action button use. Row taps
 * and action taps go back to the host through ItemClickListener.
 */
package com.zenterio.ranking.voice

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.databinding.ItemRankingUserBinding
import com.zenterio.dialog.callDialog.CallDialogInfo
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.RankingActionInfo
import com.zenterio.model.RankingListInfo
import com.zenterio.model.RankingStatusType
import com.zenterio.ranking.DiffCallback
import com.zenterio.ranking.RankingContentItem
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.UserProfileUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RankingVoiceListAdapter(private val itemClickListener: ItemClickListener, private val activity: MainActivity) :
    ListAdapter<RankingContentItem, RecyclerView.ViewHolder>(DiffCallback()) {
    /**
     * Background scope used only by addSubmitList to build item lists off the main thread.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * The most recent submission, kept so that the next addSubmitList call can cancel it.
     */
    private var submitJob: Job? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.from(parent, itemClickListener, activity)
    }

    /**
     * Only ViewHolder instances are bound. The cast assumes every item is a
     * RankingContentListItem, which holds for lists built by addSubmitList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                val rankingListInfo =
                    getItem(position) as RankingContentItem.RankingContentListItem
                holder.bind(rankingListInfo.rankingListInfo)
            }
        }
    }

    class ViewHolder private constructor(
        val binding: ItemRankingUserBinding,
        val itemClickListener: ItemClickListener,
        val activity: MainActivity
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Assigned at the start of each bind. It is read by setStatusIcon and by the action
         * button's click handler, so it must be set before either of them runs.
         */
        private lateinit var userStatusType: RankingStatusType
        fun bind(rankingListInfo: RankingListInfo) {
            // This must come before setStatusIcon, because reading the lateinit field before it is
            // assigned throws UninitializedPropertyAccessException.
            userStatusType = selectStatusType(rankingListInfo)

            val context = MyApplication.appContext
            val screenWidth: Int = Extension.getScreenWidth(activity)
            // Sizes the avatar for two columns with 8 px of total gap. For example, a screen 1080
            // px wide gives (1080 - 8) / 2 = 536, so the avatar is 536 by 536 and the bottom
            // layout is 536 wide.
            val imageWidth: Int = (screenWidth - 8) / 2
            binding.avatarImageView.layoutParams.width = imageWidth
            binding.avatarImageView.layoutParams.height = imageWidth
            binding.bottomLayout.layoutParams.width = imageWidth

            // A color resource id is chosen from the last login time and then resolved against the
            // activity.
            val onlineColorId = UserProfileUtil.getOnlineColorId(rankingListInfo.lastLoginTime)
            binding.onlineStatusIcon.setTextColor(
                ColorStateList.valueOf(
                    activity.getColor(
                        onlineColorId
                    )
                )
            )

            binding.nameTxt.text = rankingListInfo.userName
            // The region string is converted to Int before the parseRegions lookup, so a region
            // value that is not numeric throws NumberFormatException.
            binding.regionTxt.text = UserProfileUtil.parseRegions[rankingListInfo.region.toInt()]
            // Line breaks are removed from the about text.
            binding.aboutText.text = rankingListInfo.about.replace("\n", "")
            binding.ageTxt.text = context.getString(R.string.age, rankingListInfo.age)

            binding.statusImage.visibility = View.VISIBLE

            // Order matters here: userStatusType is already set, and setRankImage and
            // setNewUserIcon overwrite every view they touch, so nothing from a recycled row
            // carries over.
            setStatusIcon()
            setNewUserIcon(rankingListInfo)
            setRankImage(rankingListInfo)

            val url = MediaUrlBuilder().urlString(rankingListInfo.avatarId, 1)
            ImageLoader.load(context, url, binding.avatarImageView)

            // Listeners are replaced on every bind, so a recycled holder reports the user of the
            // row it currently shows.
            binding.root.setOnClickListener {
                itemClickListener.onItemClick(rankingListInfo.userId)
            }

            // The dialog info comes from the row captured at bind time. The status type is read
            // from the field when the click happens, and that field matches the latest bind.
            binding.touchAreaActionBtn.setOnClickListener {
                val callDialogInfo = CallDialogInfo(
                    rankingListInfo.userId,
                    rankingListInfo.userName,
                    rankingListInfo.age,
                    rankingListInfo.region,
                    rankingListInfo.avatarId
                )
                itemClickListener.oneTapActionClick(
                    RankingActionInfo(
                        callDialogInfo,
                        userStatusType
                    )
                )
            }
        }


        /**
         * Ranks 1 to 3 get a colored frame over the avatar plus a number badge, and ranks 4 and 5
         * get only the badge. Any other rank clears both. For example, a holder that showed rank 1
         * and then binds rank 7 loses the gold frame and hides the badge.
         */
        private fun setRankImage(rankingListInfo: RankingListInfo) {
            if (rankingListInfo.rank == 1) {
                // 金 🥇
                binding.avatarImageCard.foreground =
                    ContextCompat.getDrawable(
                        MyApplication.appContext,
                        R.drawable.shape_rounded_corners_20dp_gold
                    )
                binding.rankNumberImage.visibility = View.VISIBLE
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number1)
            } else if (rankingListInfo.rank == 2) {
                binding.avatarImageCard.foreground =
                    ContextCompat.getDrawable(
                        MyApplication.appContext,
                        R.drawable.shape_rounded_corners_20dp_silver
                    )
                binding.rankNumberImage.visibility = View.VISIBLE
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number2)
            } else if (rankingListInfo.rank == 3) {
                binding.avatarImageCard.foreground =
                    ContextCompat.getDrawable(
                        MyApplication.appContext,
                        R.drawable.shape_rounded_corners_20dp_bronze
                    )
                binding.rankNumberImage.visibility = View.VISIBLE
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number3)
            } else if (rankingListInfo.rank == 4) {
                binding.avatarImageCard.foreground = null
                binding.rankNumberImage.visibility = View.VISIBLE
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number4)
            } else if (rankingListInfo.rank == 5) {
                binding.avatarImageCard.foreground = null
                binding.rankNumberImage.visibility = View.VISIBLE
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number5)
            } else {
                binding.avatarImageCard.foreground = null
                binding.rankNumberImage.visibility = View.GONE
            }
        }

        /**
         * Sets the badge, the action button color, its icon and its label for each status.
         * ALL_CALL and VIDEO_CALL_ONLY look the same. CHAT_ONLY uses a different label at a
         * smaller 7f text size. The empty else branch leaves the views unchanged.
         */
        private fun setStatusIcon() {
            when (userStatusType) {
                RankingStatusType.ALL_CALL -> {
                    binding.statusImage.setImageResource(R.drawable.icon_video_pink)
                    binding.iconActionBtn.setCardBackgroundColor(Color.parseColor("#ec84ac"))
                    binding.iconImg.setImageResource(R.drawable.ic_baseline_videocam_white_24)
                    binding.iconText.text =
                        MyApplication.appContext.getText(R.string.call_action_button_text)
                    binding.iconText.textSize = 10f
                }

                RankingStatusType.VOICE_CALL_ONLY -> {
                    binding.statusImage.setImageResource(R.drawable.icon_voice_green)
                    binding.iconActionBtn.setCardBackgroundColor(Color.parseColor("#04bc14"))
                    binding.iconImg.setImageResource(R.drawable.ic_baseline_call_white_24)
                    binding.iconText.text =
                        MyApplication.appContext.getText(R.string.call_action_button_text)
                    binding.iconText.textSize = 10f
                }

                RankingStatusType.VIDEO_CALL_ONLY -> {
                    binding.statusImage.setImageResource(R.drawable.icon_video_pink)
                    binding.iconActionBtn.setCardBackgroundColor(Color.parseColor("#ec84ac"))
                    binding.iconImg.setImageResource(R.drawable.ic_baseline_videocam_white_24)
                    binding.iconText.text =
                        MyApplication.appContext.getText(R.string.call_action_button_text)
                    binding.iconText.textSize = 10f
                }

                RankingStatusType.CHAT_ONLY -> {
                    binding.statusImage.setImageResource(R.drawable.icon_chat)
                    binding.iconActionBtn.setCardBackgroundColor(Color.parseColor("#fcac04"))
                    binding.iconImg.setImageResource(R.drawable.ic_chat_white)
                    binding.iconText.text =
                        MyApplication.appContext.getText(R.string.message_action_button_text)
                    binding.iconText.textSize = 7f
                }

                else -> {}
            }
        }

        /**
         * Video takes precedence over voice. Both flags give ALL_CALL, video alone gives
         * VIDEO_CALL_ONLY, voice alone gives VOICE_CALL_ONLY, and neither gives CHAT_ONLY.
         */
        private fun selectStatusType(rankingListInfo: RankingListInfo): RankingStatusType {
            return if (rankingListInfo.isVoiceCallWaiting && rankingListInfo.isVideoCallWaiting) {
                RankingStatusType.ALL_CALL
            } else if (rankingListInfo.isVideoCallWaiting) {
                RankingStatusType.VIDEO_CALL_ONLY
            } else if (rankingListInfo.isVoiceCallWaiting) {
                RankingStatusType.VOICE_CALL_ONLY
            } else {
                RankingStatusType.CHAT_ONLY
            }
        }

        private fun setNewUserIcon(rankingListInfo: RankingListInfo) {
            // Visibility is set in both cases, so a recycled holder never keeps a badge from an
            // earlier row.
            binding.iconNewUser.visibility = if (rankingListInfo.isNewUser) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        companion object {
            fun from(
                parent: ViewGroup,
                itemClickListener: ItemClickListener,
                activity: MainActivity
            ): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // The view is inflated with the parent only for layout params and is not attached,
                // because RecyclerView attaches item views itself.
                val binding = ItemRankingUserBinding.inflate(inflater, parent, false)
                return ViewHolder(binding, itemClickListener, activity)
            }
        }
    }

    /**
     * Implemented by the host. onItemClick receives the userId of a tapped row, and
     * oneTapActionClick receives the call info and status type from the action button.
     */
    interface ItemClickListener {
        fun onItemClick(userId: String)
        fun oneTapActionClick(rankingActionInfo: RankingActionInfo)
    }

    // Builds the list items in the background, then submits them on the main thread
    fun addSubmitList(list: List<RankingListInfo>) {
        // Cancelling the earlier job drops a list that is still being built when a newer one
        // arrives, so an older list is not submitted after the newer one.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map {
                RankingContentItem.RankingContentListItem(it)
            }
            // submitList is called on the main thread, after which ListAdapter diffs the new items
            // against the current list.
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }
}
