/*
 * Shows a custom dialog with a MeetPeople profile: name, age, region, about text, interests, talk
 * theme and several other text fields, plus the avatar image. onCreateDialog inflates the binding,
 * sets it as the content view, fills every field from the meetPeople given to the constructor, and
 * then loads the avatar with ImageLoader using the constructor's activity. The binding is cleared
 * in onDestroyView, and binging throws if it is read outside that span.
 */
package com.zenterio.dialog.callDialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.zenterio.R
import com.zenterio.databinding.DialogPartnerProfileInCallAndLiveBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.MeetPeople
import com.zenterio.util.UserProfileUtil

class PartnerProfileInCallAndLiveDialog(
    val meetPeople: MeetPeople,
    val activity: Activity
): DialogFragment() {
    private var _binding: DialogPartnerProfileInCallAndLiveBinding? = null
    private val binging get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogPartnerProfileInCallAndLiveBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))

        dialog.setContentView(binging.root)

        initView()
        setAvatarImage()
        return dialog
    }

    private fun initView() {
        binging.nameAudience.text = meetPeople.userName
        binging.ageAudience.text = getString(R.string.age, meetPeople.age)
        // The region value is used directly as an index into parseRegions, so it must fall within
        // that list's range.
        binging.regionAudience.text = UserProfileUtil.parseRegions[meetPeople.region.toInt()]
        // An empty about string shows the "not set" label "未設定" instead.
        binging.aboutAudience.text = if (meetPeople.about == "") "未設定" else meetPeople.about

        // An empty interest list, or any list containing -1, shows "未設定". Otherwise each id
        // indexes interestingList, and the names are joined with a trailing space each; for
        // example, ids [2, 5] give "name2 name5 ".
        if (meetPeople.interests.size == 0 || meetPeople.interests.contains(-1)) binging.interestAudience.text = "未設定"
        else {
            val interest = StringBuilder()
            meetPeople.interests.forEach { interest.append(UserProfileUtil.interestingList[it.toInt()] + " ") }
            binging.interestAudience.text = interest.toString()
        }
        // Talk theme and marriage history go through UserProfileUtil helpers, while the remaining
        // fields are shown exactly as stored.
        binging.talkThemeAudience.text = UserProfileUtil.getTalkTheme(meetPeople.talkTheme)
        binging.oftenVisitAudience.text = meetPeople.oftenVisitTime
        binging.jobAudience.text = meetPeople.job
        binging.marriageHistoryAudience.text = UserProfileUtil.getMarriageHistory(meetPeople.marriageHistory)
        binging.alcoholAudience.text = meetPeople.alcohol
        binging.holidaysAudience.text = meetPeople.holidays
        binging.housemateAudience.text = meetPeople.housemate
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setAvatarImage() {
        // The avatar URL is built from avatarId and loaded into avatarImage through the activity
        // passed to the constructor.
        val url = MediaUrlBuilder().urlString(meetPeople.avatarId, 1)
        ImageLoader.load(activity, url, binging.avatarImage)
    }
}
