/*
 * Shows a ranking of users in a RecyclerView, with one card for each RankingListInfo. Callers pass
 * plain lists to addSubmitList, which wraps every entry in a RankingContentListItem on a
 * background coroutine and then hands the result to ListAdapter.submitList on the main thread,
 * where DiffCallback decides which rows change. Each row is a ViewHolder whose bind sizes the
 * avatar from the screen width, fills the texts and icons, and wires two click targets. The holder
 * first derives a RankingStatusType from the row's waiting flags and stores it, so the status
 * icon, the action button and the action click all agree on one type. Clicks go back to the owner
 * through ItemClickListener.
 */
package com.zenterio.ranking.video

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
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

class RankingVideoListAdapter(
    private val itemClickListener: ItemClickListener,
    private val activity: MainActivity
):
    ListAdapter<RankingContentItem, RecyclerView.ViewHolder>(DiffCallback()){

    /**
     * Scope on the Default dispatcher, so wrapping a large list does not run on the main thread;
     * addSubmitList is its only user.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)

    /**
     * Most recent wrapping job; a newer list cancels it so an older list is never submitted last.
     */
    private var submitJob: Job? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, because the adapter has a single row layout.
        return ViewHolder.from(parent, itemClickListener, activity)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is ViewHolder -> {
                // The cast assumes every item is a RankingContentListItem, which holds as long as
                // lists arrive through addSubmitList.
                val item = getItem(position) as RankingContentItem.RankingContentListItem
                holder.bind(item.rankingListInfo)
            }
        }
    }

    class ViewHolder private constructor(
            val binding: ItemRankingUserBinding,
            val itemClickListener: ItemClickListener,
            val activity: MainActivity
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set at the start of every bind; setStatusIcon and the action click read it, so it must
         * be assigned before either runs.
         */
        private lateinit var userStatusType: RankingStatusType

        companion object{
            fun from(
                    parent: ViewGroup,
                    itemClickListener: ItemClickListener,
                    activity: MainActivity): ViewHolder{
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ItemRankingUserBinding.inflate(layoutInflater, parent,false)
                return ViewHolder(binding, itemClickListener, activity)
            }
        }

        /**
         * Holders are recycled, so every view state that varies by row is set again here, on every
         * branch, so that nothing from the previous row is left behind.
         */
        fun bind(rankingListInfo: RankingListInfo) {
            userStatusType = selectStatusType(rankingListInfo)
            val context = MyApplication.appContext
            val screenWidth = Extension.getScreenWidth(activity)
            // With a screen width of 1080 px this gives (1080 - 8) / 2 = 536 px; integer division
            // drops any remainder.
            val padding = 8
            val imageSize = 2
            // Two avatars per row: each takes half of the padded screen width
            val avatarImageHalfSize = (screenWidth - padding)/imageSize
            binding.avatarImageView.layoutParams.width =  avatarImageHalfSize
            binding.avatarImageView.layoutParams.height = avatarImageHalfSize
            // The bottom bar is given the avatar's width so the card lines up under the image.
            binding.bottomLayout.layoutParams.width =  avatarImageHalfSize

            // The colour of the online dot depends on how recent lastLoginTime is.
            val onlineColorId = UserProfileUtil.getOnlineColorId(rankingListInfo.lastLoginTime)
            binding.onlineStatusIcon.setTextColor(ColorStateList.valueOf(activity.getColor(onlineColorId)))

            binding.nameTxt.setText(rankingListInfo.userName)
            // region is converted to an integer and used as an index into
            // UserProfileUtil.parseRegions.
            binding.regionTxt.setText(UserProfileUtil.parseRegions[rankingListInfo.region.toInt()])
            binding.aboutText.text = rankingListInfo.about.replace("\n", "")
            val age = context.getString(R.string.age, rankingListInfo.age)
            binding.ageTxt.setText(age)

            // Made visible again explicitly, since a recycled view may have had it changed.
            binding.statusImage.isVisible = true
            // The order matters: setStatusIcon reads userStatusType, which was assigned at the top
            // of bind.
            setStatusIcon(rankingListInfo)
            setNewUserIcon(rankingListInfo)
            setRankImage(rankingListInfo)

            val avatarId = rankingListInfo.avatarId
            val url = MediaUrlBuilder().urlString(avatarId, 1)
            val imageView = binding.avatarImageView

            ImageLoader.load(context, url, imageView)

            // Listeners are replaced on each bind, so the lambdas capture this row's data and not
            // that of a recycled row.
            binding.root.setOnClickListener {
                itemClickListener.onItemClick(rankingListInfo.userId)
            }
            binding.touchAreaActionBtn.setOnClickListener {
                val callDialogInfo = CallDialogInfo(
                        rankingListInfo.userId,
                        rankingListInfo.userName,
                        rankingListInfo.age,
                        rankingListInfo.region,
                        rankingListInfo.avatarId,
                )
                // Passes the status type stored at the last bind, so the action matches the button
                // the user sees.
                itemClickListener.oneTapActionClick(RankingActionInfo(callDialogInfo, userStatusType))
            }
        }

        /**
         * Ranks 1 to 3 get a coloured frame and a number badge, ranks 4 and 5 only a badge, and
         * any other rank hides the badge. The frame is cleared to null in the other branches so a
         * recycled card loses an earlier frame.
         */
        private fun setRankImage(rankingListInfo: RankingListInfo) {
            if (rankingListInfo.rank == 1) {
                binding.avatarImageCard.foreground = ContextCompat.getDrawable(MyApplication.appContext, R.drawable.shape_rounded_corners_20dp_gold)
                binding.rankNumberImage.isVisible = true
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number1)
            } else if (rankingListInfo.rank == 2) {
                binding.avatarImageCard.foreground = ContextCompat.getDrawable(MyApplication.appContext, R.drawable.shape_rounded_corners_20dp_silver)
                binding.rankNumberImage.isVisible = true
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number2)
            } else if (rankingListInfo.rank == 3) {
                binding.avatarImageCard.foreground = ContextCompat.getDrawable(MyApplication.appContext, R.drawable.shape_rounded_corners_20dp_bronze)
                binding.rankNumberImage.isVisible = true
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number3)
            } else if (rankingListInfo.rank == 4) {
                binding.avatarImageCard.foreground = null
                binding.rankNumberImage.isVisible = true
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number4)
            } else if (rankingListInfo.rank == 5) {
                binding.avatarImageCard.foreground = null
                binding.rankNumberImage.isVisible = true
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number5)
            } else {
                binding.avatarImageCard.foreground = null
                binding.rankNumberImage.isGone = true
            }
        }

        private fun setStatusIcon(rankingListInfo: RankingListInfo) {
            // ALL_CALL shares the video styling, so a user waiting for both kinds of call is shown
            // as a video call.
            when(userStatusType){
                RankingStatusType.CHAT_ONLY -> {
                    binding.statusImage.setImageResource(R.drawable.icon_chat)
                    binding.iconActionBtn.setCardBackgroundColor(Color.parseColor("#fcac04"))
                    binding.iconImg.setImageResource(R.drawable.ic_chat_white)
                    binding.iconText.setText(MyApplication.appContext.getText(R.string.message_action_button_text))
                    // Text size is set in every branch so a recycled row does not keep the size
                    // from its previous type.
                    binding.iconText.textSize = 7f
                }
                RankingStatusType.VIDEO_CALL_ONLY, RankingStatusType.ALL_CALL -> {
                    binding.statusImage.setImageResource(R.drawable.icon_video_pink)
                    binding.iconActionBtn.setCardBackgroundColor(Color.parseColor("#ec84ac"))
                    binding.iconImg.setImageResource(R.drawable.ic_baseline_videocam_white_24)
                    binding.iconText.setText(MyApplication.appContext.getText(R.string.call_action_button_text))
                    binding.iconText.textSize = 10f
                }
                RankingStatusType.VOICE_CALL_ONLY -> {
                    binding.statusImage.setImageResource(R.drawable.icon_voice_green)
                    binding.iconActionBtn.setCardBackgroundColor(Color.parseColor("#04bc14"))
                    binding.iconImg.setImageResource(R.drawable.ic_baseline_call_white_24)
                    binding.iconText.setText(MyApplication.appContext.getText(R.string.call_action_button_text))
                    binding.iconText.textSize = 10f
                }
            }
        }

        /**
         * Both flags set gives ALL_CALL; video alone gives VIDEO_CALL_ONLY; voice alone gives
         * VOICE_CALL_ONLY; neither falls back to CHAT_ONLY.
         */
        private fun selectStatusType(rankingListInfo: RankingListInfo): RankingStatusType {
            return if(rankingListInfo.isVoiceCallWaiting && rankingListInfo.isVideoCallWaiting){
                RankingStatusType.ALL_CALL
            }else if(rankingListInfo.isVideoCallWaiting){
                RankingStatusType.VIDEO_CALL_ONLY
            }else if(rankingListInfo.isVoiceCallWaiting){
                RankingStatusType.VOICE_CALL_ONLY
            }else {
                RankingStatusType.CHAT_ONLY
            }
        }

        private fun setNewUserIcon(rankingListInfo: RankingListInfo) {
            val newUserCard = binding.iconNewUser
            // Visibility follows isNewUser both ways, so the badge is hidden again when a recycled
            // row shows an existing user.
            newUserCard.isVisible = rankingListInfo.isNewUser
        }

    }

    fun addSubmitList(list: List<RankingListInfo>){
        // Cancelling first means that if two lists arrive in quick succession, only the newer one
        // reaches submitList.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map { RankingContentItem.RankingContentListItem(it)}
            withContext(Dispatchers.Main){
                // submitList is called on the main thread; ListAdapter then diffs the new list
                // against the current one and updates the rows.
                submitList(items)
            }
        }
    }

    /**
     * onItemClick receives the userId when the card is tapped; oneTapActionClick receives the
     * user's call details and status type when the action button is tapped.
     */
    interface ItemClickListener{
        fun onItemClick(userId: String)
        fun oneTapActionClick(rankingActionInfo: RankingActionInfo)
    }
}
