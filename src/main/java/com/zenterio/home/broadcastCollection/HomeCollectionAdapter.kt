/*
 * Feeds a home-screen RecyclerView three kinds of rows: a header banner at position 0, a ranking
 * list at position 1, then one card per person. addHeaderAndSubmitList builds that sequence on a
 * background coroutine and hands it to ListAdapter on the main thread, where DiffCallback compares
 * it with the previous list. getItemViewType maps each DataItem subtype to an int, and
 * onCreateViewHolder turns that int into the matching holder. onBindViewHolder either fills a
 * person card or makes the banner and ranking holders observe their view models. Binding the card
 * at lastPosition asks for more people, so the list pages itself as it is scrolled.
 */
package com.zenterio.home.broadcastCollection

import android.graphics.Color
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.databinding.ItemHomeUserBinding
import com.zenterio.home.headerBanner.HeaderBannerHolder
import com.zenterio.home.headerBanner.HeaderBannerViewModel
import com.zenterio.home.ranking.HomeRankingHolder
import com.zenterio.home.ranking.HomeRankingListHolder
import com.zenterio.home.ranking.HomeRankingViewModel
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.ChannelInfo
import com.zenterio.model.MeetPeople
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.UserProfileUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeCollectionAdapter(private val viewModel: MeetPeopleViewModel,
                            private val homeRankingViewModel: HomeRankingViewModel,
                            private val headerBannerViewModel: HeaderBannerViewModel,
                            private val rankingListClickListener: HomeRankingListHolder.RankingListClickListener,
                            private val rankingItemClickListener: HomeRankingHolder.ItemClickListener,
                            private val activity: MainActivity
): ListAdapter<DataItem, RecyclerView.ViewHolder>(DiffCallback()) {
    /**
     * Written by addHeaderAndSubmitList and read on every person bind, so it must always match the
     * position of the last person in the submitted list.
     */
    private var lastPosition = 0

    /**
     * Building the item list runs on the Default dispatcher, so mapping a long list of people
     * stays off the main thread.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds the latest build, so a newer list can cancel an older build that has not yet reached
     * submitList.
     */
    private var submitJob: Job? = null

    /**
     * getItemViewType returns these values and onCreateViewHolder matches on them, so each one
     * must stay distinct.
     */
    companion object {
        private const val ITEM_VIEW_TYPE_HEADER = 0
        private const val ITEM_VIEW_TYPE_ITEM = 1
        private const val ITEM_VIEW_TYPE_HOME_RANKING = 2
    }

    override fun getItemViewType(position: Int): Int {
        // Any DataItem subtype not listed here throws instead of being given a holder that cannot
        // bind it.
        return when (getItem(position)) {
            is DataItem.Header -> ITEM_VIEW_TYPE_HEADER
            is DataItem.HomeRankingItem -> ITEM_VIEW_TYPE_HOME_RANKING
            is DataItem.MeetPeopleItem -> ITEM_VIEW_TYPE_ITEM
            else -> {throw Exception("error get item position")}
        }
    }

    /**
     * Each factory gets only the view model and listeners its own row type uses.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_HEADER -> {
                HeaderBannerHolder.from(parent, activity, headerBannerViewModel)
            }
            ITEM_VIEW_TYPE_HOME_RANKING -> {
                HomeRankingListHolder.from(parent, activity,homeRankingViewModel,
                    rankingListClickListener, rankingItemClickListener)
            }
            ITEM_VIEW_TYPE_ITEM -> ViewHolder.from(parent, viewModel, activity)

            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    fun addHeaderAndSubmitList(list: List<MeetPeople>) {
        // lastPosition is the adapter position of the last person. The submitted list has Header and
        // HomeRankingItem in front, so the people rows are shifted by two. With 10 people,
        // lastPosition is 11, the rows sit at adapter positions 2..11, and binding position 11
        // (the tenth person) asks for more. With an empty list it is 1, the ranking position, so no
        // fetch happens.
        lastPosition = list.lastIndex + 2
        // When two lists arrive quickly, the first build is cancelled, so the older list should
        // not replace the newer one on screen.
        submitJob?.cancel()
        submitJob = adapterScope .launch {
            // Header and ranking always come first, so person i sits at adapter position i + 2.
            val items = listOf(DataItem.Header,  DataItem.HomeRankingItem) + list.map { DataItem.MeetPeopleItem(it) }
            // submitList is called on the main thread, and ListAdapter then diffs and dispatches
            // the row updates.
            withContext(Dispatchers.Main) {
                submitList(items)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                // This cast holds because only ITEM_VIEW_TYPE_ITEM creates a ViewHolder, and that
                // type comes only from a MeetPeopleItem.
                val meetPeopleItem = getItem(position) as DataItem.MeetPeopleItem
                holder.bind(meetPeopleItem.meetPeople, position, lastPosition)
            }
            is HeaderBannerHolder -> {
                // Banner and ranking rows take no item data; each bind only makes the holder start
                // observing its own view model.
                holder.setObserver()
            }
            is HomeRankingListHolder -> {
                holder.setObserver()
            }
        }

    }
    /**
     * One person card. It is recycled between people, so every field it shows is set again on each
     * bind.
     */
    class ViewHolder private constructor(val binding: ItemHomeUserBinding,
                                         val viewModel: MeetPeopleViewModel,
                                         val activity: MainActivity): RecyclerView.ViewHolder(binding.root) {
        fun bind(meetPeople: MeetPeople, position: Int, lastPosition: Int) {
            val context = MyApplication.appContext
            // Each avatar is half of the screen width minus 8 px: a 1080 px screen gives imageSize
            // 1072 and a 536 × 536 avatar.
            val imageSize = Extension.getScreenWidth(activity) - 8
            binding.avatarImageView.layoutParams.width = (imageSize)/2
            binding.avatarImageView.layoutParams.height = (imageSize)/2
            binding.bottomLayout.layoutParams.width = (imageSize)/2
            binding.avatarImageView.borderColor = Color.rgb(232, 75, 136)

            // The pink border shows only for people with a story: width 10 with a story, 0
            // without.
            binding.avatarImageView.borderWidth = if(meetPeople.hasStory) {
                10
            }else {
                0
            }
            binding.hasStoryMovieImage.visibility = if(meetPeople.hasStory) {
                View.VISIBLE
            }else {
                View.GONE
            }
            binding.nameTxt.text = meetPeople.userName
            // The region arrives as a string and is parsed to an Int to index parseRegions, so a
            // non-numeric region throws NumberFormatException.
            binding.regionTxt.text = UserProfileUtil.parseRegions[meetPeople.region.toInt()]
            // Line breaks are removed so the about text stays on a single line.
            binding.aboutText.text = meetPeople.about.replace("\n", "")
            binding.ageTxt.text = context.getString(R.string.age, meetPeople.age)
            binding.lastLoginTimeText.setTextColor(activity.getColor(
                UserProfileUtil.getOnlineColorId(meetPeople.lastLoginTime)).let { color ->
                ColorStateList.valueOf(color)
            })

            // Resets the status area to the icon state before setStatusIcon runs, so a recycled
            // card does not keep the previous person's call banner.
            binding.statusImage.visibility = View.VISIBLE
            binding.callRelationCard.visibility = View.GONE
            setStatusIcon(meetPeople)
            setNewUserIcon(meetPeople)
            val imageUrl = MediaUrlBuilder().urlString(meetPeople.avatarId, 1)
            ImageLoader.load(context, imageUrl, binding.avatarImageView)
            // A tap hands this person to the shared view model.
            binding.root.setOnClickListener {
                viewModel.setMeetPeople(meetPeople)
            }
            // Only the last person's card triggers paging, and it passes that person's
            // lastLoginTime to the fetch.
            if(position == lastPosition) {
                viewModel.fetchMoreMeetPeopleExcludeStreamer(meetPeople.lastLoginTime)
            }
        }

        /**
         * Checks the cases in a fixed order: standby, calling, live, video, voice, then chat. The
         * first match wins and returns. Only standby starts the blinking animation on the card.
         */
        private fun setStatusIcon(meetPeople: MeetPeople) {
            // A null channelInfo makes this comparison false, so the check falls through to the
            // call and live flags.
            if(meetPeople.channelInfo?.channelType == "standby") {
                binding.statusImage.visibility = View.GONE
                binding.callRelationCard.visibility = View.VISIBLE
                Extension.blinking(binding.callRelationCard, 450, 100)
                if(meetPeople.channelInfo?.callType == ChannelInfo.CallType.LIVE.value) {
                    binding.callRelationText.text = MyApplication.appContext.getString(R.string.standby_live_text)
                    binding.callRelationText.setBackgroundColor(MyApplication.appContext.getColor(R.color.red))
                }else {
                    binding.callRelationText.text = MyApplication.appContext.getString(R.string.video_call_wait_text)
                    binding.callRelationText.setBackgroundColor(MyApplication.appContext.getColor(R.color.stand_by_call_card_color))
                }
                return
            }

            if(meetPeople.isCalling) {
                binding.statusImage.visibility = View.GONE
                binding.callRelationCard.visibility = View.VISIBLE
                binding.callRelationText.text = MyApplication.appContext.getString(R.string.calling_text)
                binding.callRelationText.setBackgroundColor(MyApplication.appContext.getColor(R.color.blue))
                return
            }
            if(meetPeople.isLiveNow) {
                binding.statusImage.visibility = View.GONE
                binding.callRelationCard.visibility = View.VISIBLE
                binding.callRelationText.text = MyApplication.appContext.getString(R.string.live_now_text)
                binding.callRelationText.setBackgroundColor(MyApplication.appContext.getColor(R.color.red))
                return
            }
            // The video, voice and chat cases keep statusImage visible, as reset in bind, and only
            // change its drawable.
            if(meetPeople.isVideoCallEnabled) {
                binding.statusImage.setImageResource(R.drawable.icon_video_pink)
                return
            }
            if(meetPeople.isVoiceCallEnabled) {
                binding.statusImage.setImageResource(R.drawable.icon_voice_green)
                return
            }
            binding.statusImage.setImageResource(R.drawable.icon_chat)
        }

        private fun setNewUserIcon(meetPeople: MeetPeople) {
            binding.iconNewUser.visibility = if(meetPeople.isNewUser) {View.VISIBLE}else{View.GONE}
        }

        companion object {
            private const val NINE_HOURS_MILLI_SECONDS = 3240000L
            /**
             * Inflates with attachToRoot false because the RecyclerView attaches the item view
             * itself.
             */
            fun from(parent: ViewGroup, viewModel: MeetPeopleViewModel, activity: MainActivity): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ItemHomeUserBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding, viewModel, activity)
            }
        }
    }
}
