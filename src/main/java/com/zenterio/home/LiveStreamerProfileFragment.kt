/*
 * Shows the profile of a live streamer passed in through navigation arguments, with a peep action,
 * a back button and a bottom-sheet menu. onViewCreated fills the text fields and the avatar from
 * args.meetPeople, then decides whether the peep card is shown. A tap on the peep card reads the
 * shared point balance from the activity-scoped PointViewModel. It then either navigates to the
 * peep screen with the same MeetPeople or opens the purchase dialog. The view binding and the
 * coroutine job are both released in onDestroyView.
 */
package com.zenterio.home

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs

import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentLiveStreamerProfileBinding
import com.zenterio.dialog.MenuBottomSheetDialog
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.screenConfigStore.ScreenConfigStore
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.getScreenHeight
import com.zenterio.util.Extension.Companion.navController
import com.zenterio.util.ReproTracker
import com.zenterio.util.UserProfileUtil
import com.zenterio.viewmodel.PointViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class LiveStreamerProfileFragment : BaseFragment(), CoroutineScope, View.OnClickListener {

    private var _binding: FragmentLiveStreamerProfileBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; reading it
     * outside that window throws because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Coroutines launched from this fragment run on the main thread and are cancelled together
     * when job is cancelled in onDestroyView.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
    private var job: Job = Job()


    private val args: LiveStreamerProfileFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so the point balance is shared with other fragments of the same
     * activity.
     */
    private val pointViewModel: PointViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        _binding = FragmentLiveStreamerProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUserInfo()
        handlePeepButtonVisibility()


        binding.peepCard.setOnClickListener(this)
        binding.back.setOnClickListener { mMainActivity.navController.popBackStack() }
        // Opens the menu for this user; its outcome comes back through
        // menuApplicationResultListener.
        binding.menu.setOnClickListener {
            val dialog = MenuBottomSheetDialog.from(
                mMainActivity, menuApplicationResultListener, args.meetPeople.userName,
                args.meetPeople.userId
            )
            dialog.show(parentFragmentManager, "menuBottomSheetDialog")
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from another one records the event
        // again.
        ReproTracker.trackEvent("Open liver profile page")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The fragment's coroutines are cancelled together with its view.
        job.cancel()
    }

    private val menuApplicationResultListener: MenuBottomSheetDialog.OnMenuActionResultListener =
        object : MenuBottomSheetDialog.OnMenuActionResultListener {
            // A successful menu action shows the message and then leaves the profile by popping
            // the back stack.
            override fun onMenuActionSuccess(message: String) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
                mMainActivity.navController.popBackStack()
            }

            // On failure the user stays on this screen and sees the message in an alert.
            override fun onMenuActionFailure(message: String) {
                CustomAlertDialog.alertNonFatalError(mMainActivity, message)
            }
        }

    private fun handlePeepButtonVisibility() {
        // When peeping is disabled, the card is hidden whatever the streamer's channel type is.
        if (!ScreenConfigStore.canPeep()) {
            binding.peepCard.visibility = View.GONE
            return
        }

        val channelInfo = args.meetPeople.channelInfo
        // Only the channel type "streaming" makes the card visible; a null channelInfo or any
        // other type leaves the card's visibility as the layout sets it.
        if (channelInfo?.channelType == "streaming") {
            binding.peepCard.setOnClickListener(this)
            binding.peepCard.visibility = View.VISIBLE
        }
    }

    private fun setUserInfo() {
        with(binding) {
            topName.text = args.meetPeople.userName
            topAge.text = getString(R.string.age, args.meetPeople.age)
            // region is a string that is converted to Int and used as the key into parseRegions;
            // the same lookup fills region further down.
            topRegion.text = UserProfileUtil.parseRegions[(args.meetPeople.region.toInt())]

            name.text = args.meetPeople.userName
            about.text = UserProfileUtil.getAbout(args.meetPeople.about)
            age.text = getString(R.string.age, args.meetPeople.age)
            region.text = UserProfileUtil.parseRegions[(args.meetPeople.region.toInt())]
            interest.text = UserProfileUtil.getInterest(args.meetPeople.interests)
            bodyType.text = UserProfileUtil.getBodyType(args.meetPeople.bodyType)
            personality.text = UserProfileUtil.getPersonality(args.meetPeople.personality)
            marriageHistory.text = UserProfileUtil.getMarriageHistory(args.meetPeople.marriageHistory)
            showingFace.text = UserProfileUtil.getShowingFaceStatus(args.meetPeople.showingFace)
            stepToCall.text = UserProfileUtil.getStepToCall(args.meetPeople.stepToCall)
            talkTheme.text = UserProfileUtil.getTalkTheme(args.meetPeople.talkTheme)
            waitMessage.text = UserProfileUtil.getWaitingMessage(args.meetPeople.waitingMessage)
            online.text = mMainActivity.getString(R.string.online)
            onlineCardView.setCardBackgroundColor(ColorStateList.valueOf(mMainActivity.getColor(R.color.online_color)))

            val screenHeight = getScreenHeight(mMainActivity)
            // The avatar height is a fixed share of the screen height; for example, a 2200 px
            // screen gives 2200 / 2.2 = 1000 px.
            avatarImageView.layoutParams.height = (screenHeight / 2.2).toInt()

            val showingFaceBlurImageId = 1

            val avatarId = args.meetPeople.avatarId
            val avatarUrl = MediaUrlBuilder().urlString(avatarId, showingFaceBlurImageId)
            ImageLoader.load(mMainActivity, avatarUrl, avatarImageView)
        }
    }

    private fun navigateToBuyPointFragment() {
        val directions =
            LiveStreamerProfileFragmentDirections.actionLiveStreamerProfileFragmentToBuyPointFragment()
        mMainActivity.navController.navigate(directions)
    }

    private fun navigateToPeepFragment() {
        val action =
            LiveStreamerProfileFragmentDirections.actionLiveStreamerProfileFragmentToPeepFragment(
                args.meetPeople
            )
        mMainActivity.navController.navigate(action)
    }

    override fun onClick(v: View?) {
        // Drops any observer left from an earlier tap that has not fired yet, so repeated taps do
        // not stack up several pending reactions.
        pointViewModel.point.removeObservers(viewLifecycleOwner)
        pointViewModel.point.observe(viewLifecycleOwner) {
            // Removes itself on the first value it receives, so each tap reacts to just one point
            // value, normally the one the LiveData already holds.
            pointViewModel.point.removeObservers(viewLifecycleOwner)
            when (v?.id) {
               R.id.peep_card -> {
                    // Entering needs at least 100 points: a balance of 99 opens the purchase
                    // dialog, while 100 navigates to the peep screen.
                    if (it < 100) {
                        showBuyPointAlert()
                    } else {
                        navigateToPeepFragment()
                    }
                }

            }
        }
    }

    private fun showBuyPointAlert() {
        // The activity shows its purchase dialog with this fixed message.
        mMainActivity.showPurchaseDialog("ポイント不足により入室ができません")
    }

}
