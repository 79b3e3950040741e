/*
 * Binds one user's ranking data to a row view: from() inflates the row layout and wraps it with
 * the click listener and activity, and bind() then fills age, region, avatar, online colour and
 * status icon from a RankingListInfo. Each setter runs on every bind, so a recycled row carries
 * nothing over from the user it showed before. Text and image loading use the application context,
 * while the online colour is resolved through the activity.
 */
package com.zenterio.home.ranking

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.databinding.ItemHomeRankingUserBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.RankingListInfo
import com.zenterio.util.MyApplication
import com.zenterio.util.UserProfileUtil

class HomeRankingHolder private constructor (val binding: ItemHomeRankingUserBinding, val itemClickListener: ItemClickListener, val activity: MainActivity):
    RecyclerView.ViewHolder(binding.root) {

    private val context: Context = MyApplication.appContext

    companion object {
        fun from(
            parent: ViewGroup,
            itemClickListener: ItemClickListener,
            activity: MainActivity
        ): HomeRankingHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because the RecyclerView adds the row view to itself.
            val binding = ItemHomeRankingUserBinding.inflate(layoutInflater, parent, false)
            return HomeRankingHolder(binding, itemClickListener, activity)
        }
    }

    fun bind(rankingListInfo: RankingListInfo) {
        binding.ageTxt.text = context.getString(R.string.age, rankingListInfo.age)
        // region must parse as an Int that is a valid index into parseRegions.
        binding.regionTxt.text = UserProfileUtil.parseRegions[rankingListInfo.region.toInt()]
        val urlString = MediaUrlBuilder().urlString(rankingListInfo.avatarId, 1)
        ImageLoader.load(context, urlString, binding.avatarImageView)
        binding.lastLoginTimeText.visibility = View.VISIBLE
        setLoginStatusIconColorWith(rankingListInfo.lastLoginTime)
        // The listener is replaced on each bind, so a click reports the userId of the user
        // currently shown, not one bound earlier to this recycled view.
        setClickListenerWith(rankingListInfo.userId)
        setStatusIcon(rankingListInfo)
    }

    private fun setClickListenerWith(userId: String) {
        binding.root.setOnClickListener {
            itemClickListener.onRankingItemClick(userId)
        }
    }

    private fun setLoginStatusIconColorWith(lastLoginTime: String) {
        binding.lastLoginTimeText.setTextColor(
            ColorStateList.valueOf(activity.getColor(
                UserProfileUtil.getOnlineColorId(lastLoginTime)))
        )
    }

    private fun setStatusIcon(rankingListInfo: RankingListInfo) {
        // Video waiting wins over voice waiting when both are set; with neither set, the chat icon
        // is shown.
        if (rankingListInfo.isVideoCallWaiting) {
            binding.statusImage.setImageResource(R.drawable.icon_video_pink)
        } else if (rankingListInfo.isVoiceCallWaiting) {
            binding.statusImage.setImageResource(R.drawable.icon_voice_green)
        } else {
            binding.statusImage.setImageResource(R.drawable.icon_chat)
        }
    }

    interface ItemClickListener {
        fun onRankingItemClick(userId: String)
    }
}
