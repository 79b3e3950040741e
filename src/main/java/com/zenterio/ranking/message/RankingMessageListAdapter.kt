/*
 * Shows a ranking list of users as a RecyclerView grid of cards, each with an avatar, profile
 * text, a rank badge and a one-tap call or chat button. Callers pass raw RankingListInfo to
 * addSubmitList, which wraps each entry in a RankingContentListItem off the main thread and then
 * hands the list to ListAdapter for diffing. Each ViewHolder works out the user's status type
 * first and then uses it for both the status icon and the action button. Taps go back through
 * ItemClickListener, either as a user id or as a RankingActionInfo built from the bound item.
 */
package com.zenterio.ranking.message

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

class RankingMessageListAdapter(private val itemClickListener: ItemClickListener, private val activity: MainActivity): ListAdapter<RankingContentItem, RecyclerView.ViewHolder>(
    DiffCallback()
) {
    /**
     * Background scope in which addSubmitList maps items, so large lists are not wrapped on the
     * main thread.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds the latest submission so that a newer addSubmitList call can cancel one that is still
     * running.
     */
    private var submitJob: Job? = null

    /**
     * Implemented by the host: onItemClick gets the tapped card's user id, and oneTapActionClick
     * gets the action button's call data plus the status type.
     */
    interface ItemClickListener {
        fun onItemClick(userId: String)
        fun oneTapActionClick(rankingActionInfo: RankingActionInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type gets the same ViewHolder, since onBindViewHolder handles only this
        // holder class.
        return ViewHolder.from(parent, itemClickListener, activity)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                // The cast requires every item to be a RankingContentListItem. addSubmitList only
                // produces that subtype, and any other subtype here would throw
                // ClassCastException.
                val contentListItem = getItem(position) as RankingContentItem.RankingContentListItem
                holder.bind(contentListItem.rankingListInfo)
            }
        }
    }

    class ViewHolder private constructor(val binding: ItemRankingUserBinding, val itemClickListener: ItemClickListener, val activity: MainActivity): RecyclerView.ViewHolder(binding.root) {
        /**
         * Set at the start of every bind. The action button's click lambda reads this field when
         * it is tapped, so it always sees the status from the most recent bind.
         */
        private lateinit var userStatusType: RankingStatusType

        fun bind(info: RankingListInfo) {
            // Must run before setStatusIcon and before any click, because both read
            // userStatusType.
            userStatusType = selectStatusType(info)

            val context = MyApplication.appContext

            // 画面幅の半分をプロフィールの縦横のサイズとしてセット
            val avatarSize = (Extension.getScreenWidth(activity) - 8) / 2
            // Integer division, so a 1080 px screen gives (1080 - 8) / 2 = 536, and a 1081 px
            // screen also gives 536.
            binding.avatarImageView.layoutParams.width = avatarSize
            binding.avatarImageView.layoutParams.height = avatarSize

            // Keeps the text area under the avatar as wide as the square avatar.
            binding.bottomLayout.layoutParams.width = avatarSize

            // 最後にログインしていた時間帯で、オンラインアイコンの色を変化させる
            binding.onlineStatusIcon.setTextColor(ColorStateList.valueOf(activity.getColor(
                UserProfileUtil.getOnlineColorId(info.lastLoginTime))))

            binding.nameTxt.text = info.userName
            // The region value is converted with toInt and used to look up its display text in
            // parseRegions.
            binding.regionTxt.text = UserProfileUtil.parseRegions[info.region.toInt()]
            // Removes every newline so the about text runs on as one line.
            binding.aboutText.text = info.about.replace("\n","")
            binding.ageTxt.text = context.getString(R.string.age, info.age)

            // ステータスアイコンの表示
            binding.statusImage.visibility = View.VISIBLE
            // Visibility is set on each bind and the icon is then picked by status type, so a
            // recycled holder never keeps a previous user's icon.
            setStatusIcon()

            // NewMark処理
            setNewUserIcon(info)

            // 順位処理
            setRankImage(info)

            // アバター画像の読み込み
            val imageUrl = MediaUrlBuilder().urlString(info.avatarId, 1)
            ImageLoader.load(context, imageUrl, binding.avatarImageView)

            // Listeners are set again on every bind so the captured info belongs to the item now
            // shown, not to one bound earlier in this holder.
            binding.root.setOnClickListener {
                itemClickListener.onItemClick(info.userId)
            }

            binding.touchAreaActionBtn.setOnClickListener {
                val args = CallDialogInfo(
                    info.userId,
                    info.userName,
                    info.age,
                    info.region,
                    info.avatarId
                )
                // The action uses the status type chosen in bind, so the host can tell a voice
                // call, a video call or a chat apart.
                itemClickListener.oneTapActionClick(RankingActionInfo(args, userStatusType))
            }
        }

        /**
         * Ranks 1 to 3 get a framed foreground and a number badge. Ranks 4 and 5 get only the
         * badge, and any other rank clears both. Every branch sets the foreground, including to
         * null, so a recycled card never keeps an earlier frame.
         */
        private fun setRankImage(info: RankingListInfo) {
            if(info.rank == 1) {
                binding.avatarImageCard.foreground = ContextCompat.getDrawable(MyApplication.appContext, R.drawable.shape_rounded_corners_20dp_gold)
                binding.rankNumberImage.visibility = View.VISIBLE
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number1)
            } else if(info.rank == 2) {
                binding.avatarImageCard.foreground = ContextCompat.getDrawable(MyApplication.appContext, R.drawable.shape_rounded_corners_20dp_silver)
                binding.rankNumberImage.visibility = View.VISIBLE
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number2)
            } else if(info.rank == 3) {
                binding.avatarImageCard.foreground = ContextCompat.getDrawable(MyApplication.appContext, R.drawable.shape_rounded_corners_20dp_bronze)
                binding.rankNumberImage.visibility = View.VISIBLE
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number3)
            } else if(info.rank == 4) {
                binding.avatarImageCard.foreground = null
                binding.rankNumberImage.visibility = View.VISIBLE
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number4)
            } else if(info.rank == 5) {
                binding.avatarImageCard.foreground = null
                binding.rankNumberImage.visibility = View.VISIBLE
                binding.rankNumberImage.setImageResource(R.drawable.ic_rank_number5)
            } else {
                binding.avatarImageCard.foreground = null
                binding.rankNumberImage.visibility = View.GONE
            }
        }

        /**
         * ALL_CALL shares the video branch, so a user waiting for both kinds of call shows the
         * video icon. The chat label uses 7sp instead of 10sp. selectStatusType returns only these
         * four values, so one branch always applies.
         */
        private fun setStatusIcon() {
            if(userStatusType == RankingStatusType.VOICE_CALL_ONLY) {
                binding.statusImage.setImageResource(R.drawable.icon_voice_green)
                binding.iconActionBtn.setCardBackgroundColor(Color.parseColor("#04bc14"))
                binding.iconImg.setImageResource(R.drawable.ic_baseline_call_white_24)
                binding.iconText.text = MyApplication.appContext.getText(R.string.call_action_button_text)
                binding.iconText.textSize = 10F
            } else if(userStatusType == RankingStatusType.VIDEO_CALL_ONLY || userStatusType == RankingStatusType.ALL_CALL) {
                binding.statusImage.setImageResource(R.drawable.icon_video_pink)
                binding.iconActionBtn.setCardBackgroundColor(Color.parseColor("#ec84ac"))
                binding.iconImg.setImageResource(R.drawable.ic_baseline_videocam_white_24)
                binding.iconText.text = MyApplication.appContext.getText(R.string.call_action_button_text)
                binding.iconText.textSize = 10F
            } else if (userStatusType == RankingStatusType.CHAT_ONLY) {
                binding.statusImage.setImageResource(R.drawable.icon_chat)
                binding.iconActionBtn.setCardBackgroundColor(Color.parseColor("#fcac04"))
                binding.iconImg.setImageResource(R.drawable.ic_chat_white)
                binding.iconText.text = MyApplication.appContext.getText(R.string.message_action_button_text)
                binding.iconText.textSize = 7F
            }
        }

        /**
         * Video takes priority: voice=true and video=true gives ALL_CALL, voice=false and
         * video=true gives VIDEO_CALL_ONLY, and both false gives CHAT_ONLY.
         */
        private fun selectStatusType(info: RankingListInfo): RankingStatusType {
            return if (info.isVoiceCallWaiting && info.isVideoCallWaiting) {
                RankingStatusType.ALL_CALL
            } else if (info.isVideoCallWaiting) {
                RankingStatusType.VIDEO_CALL_ONLY
            } else if (info.isVoiceCallWaiting) {
                RankingStatusType.VOICE_CALL_ONLY
            } else {
                RankingStatusType.CHAT_ONLY
            }
        }

        private fun setNewUserIcon(info: RankingListInfo) {
            // Visibility is set in both cases so that a recycled holder does not keep the previous
            // user's mark.
            if(info.isNewUser)
                binding.iconNewUser.visibility = View.VISIBLE
            else
                binding.iconNewUser.visibility = View.GONE
        }

        companion object {
            fun from(parent: ViewGroup, itemClickListener: ItemClickListener, activity: MainActivity): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches the item view itself.
                val binding = ItemRankingUserBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding, itemClickListener, activity)
            }
        }
    }

    fun addSubmitList(list: List<RankingListInfo>) {
        // Cancelling first means only the newest list reaches submitList. If the cancelled job has
        // not yet switched to Main, withContext does not run its block.
        submitJob?.cancel()
        submitJob = adapterScope.launch {
            val items = list.map { RankingContentItem.RankingContentListItem(it) }
            withContext(Dispatchers.Main) {
                // submitList must be called on the main thread, while ListAdapter computes the
                // diff against the current list in the background.
                submitList(items)
            }
        }
    }
}
