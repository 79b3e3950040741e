/*
 * Shows the stored search filters (regions, voice call, video call, age range and showing-face
 * status) and lets the user change them, reset them or start a search. onCreateView inflates the
 * binding, and onViewCreated then wires the click handlers and fills each summary text from
 * PrefManager. Most edits open a dialog on the activity's fragment manager. The voice, video and
 * showing-face dialogs report back through listener fields that rewrite one summary text, while
 * the region and age dialogs are handed the binding itself. The binding exists only from
 * onCreateView until onDestroyView, so every callback that touches it depends on the view still
 * being alive.
 */
package com.zenterio.searchSetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentSearchSettingBinding
import com.zenterio.myProfile.dialogUtil.SelectShowingFaceDialog
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.SearchSettingUtil
import com.zenterio.util.UserProfileUtil

class SearchSettingFragment : BaseFragment() {

    /**
     * Holder for the view binding; it is cleared in onDestroyView so the fragment does not keep
     * the destroyed view hierarchy.
     */
    private var _binding: FragmentSearchSettingBinding? = null

    /**
     * Non-null accessor that throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSearchSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both steps read binding, which onCreateView has just set.
        setClick()
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Shows the age dialog's error message as a non-fatal alert over the main activity and changes
     * no stored value.
     */
    private var searchByAgeErrorValueListener: SearchByAgeDialog.SearchByAgeErrorValueListener =
        object : SearchByAgeDialog.SearchByAgeErrorValueListener {
            override fun searchByAgeErrorValue(message: String) {
                CustomAlertDialog.alertNonFatalError(mMainActivity, message)
            }
        }

    /**
     * Only rewrites the summary label with the string the dialog passes; storing the choice is
     * left to the dialog.
     */
    private val searchSettingVoiceCallChangeListener: SearchSettingVoiceCallEnableDialog.SearchSettingVoiceCallChangeListener =
        object : SearchSettingVoiceCallEnableDialog.SearchSettingVoiceCallChangeListener {
            override fun onChangeVoiceCallEnableSetting(changedStr: String) {
                binding.currentVoiceCallEnableSettingText.text = changedStr
            }
        }

    /**
     * Only rewrites the summary label; the video dialog saves the flag itself before or after
     * calling this.
     */
    private val searchSettingVideoCallChangeListener: SearchSettingVideoCallEnableDialog.SearchSettingVideoCallChangeListener =
        object : SearchSettingVideoCallEnableDialog.SearchSettingVideoCallChangeListener {
            override fun onChangeVideoCallEnableSetting(changedStr: String) {
                binding.currentVideoCallEnableSettingText.text = changedStr
            }
        }

    private val selectShowingFaceDialogListener: SelectShowingFaceDialog.SelectShowingFaceDialogListener =
        object : SelectShowingFaceDialog.SelectShowingFaceDialogListener {
            // Stores the chosen index first, then shows its label by direct indexing, so
            // selectItem must be a valid index of showingFaceList.
            override fun onSelectShowingFace(selectItem: Int) {
                PrefManager.saveSearchSettingShowingFace(selectItem)
                binding.currentShowingFaceStatusSettingText.text =
                    UserProfileUtil.showingFaceList[selectItem]
            }
        }

    private fun setClick() {
        binding.apply {
            regionSetting.setOnClickListener {
                // The region dialog gets the binding rather than a listener, so any label update
                // goes through that binding.
                RegionSearchSettingDialog(mMainActivity, binding).newInstance()
                    .show(mMainActivity.supportFragmentManager, "RegionSelectSettingDialog")
            }

            voiceCallEnableSetting.setOnClickListener {
                SearchSettingVoiceCallEnableDialog(
                    mMainActivity,
                    searchSettingVoiceCallChangeListener
                ).newInstance()
                    .show(mMainActivity.supportFragmentManager, "VoiceCallEnableSettingDialog")
            }

            videoCallEnableSetting.setOnClickListener {
                SearchSettingVideoCallEnableDialog(
                    mMainActivity,
                    searchSettingVideoCallChangeListener
                ).newInstance()
                    .show(mMainActivity.supportFragmentManager, "VideoCallEnableSettingDialog")
            }

            // Clears the stored filters, then sets all five labels to the unset text directly
            // instead of running initView again.
            searchReset.setOnClickListener {
                PrefManager.resetSearchSetting()
                currentRegionsSettingText.text =
                    MyApplication.appContext.getString(R.string.unset_text)
                currentVoiceCallEnableSettingText.text =
                    MyApplication.appContext.getString(R.string.unset_text)
                currentVideoCallEnableSettingText.text =
                    MyApplication.appContext.getString(R.string.unset_text)
                currentAgeSettingText.text =
                    MyApplication.appContext.getString(R.string.unset_text)
                currentShowingFaceStatusSettingText.text =
                    MyApplication.appContext.getString(R.string.unset_text)
            }

            searchStartBtn.setOnClickListener {
                // Starts the search with no LoginInfo argument.
                navigateToBroadCastCollectionFragment()
            }

            leftImageView.setOnClickListener {
                Extension.getNavController(mMainActivity).popBackStack()
            }

            searchByName.setOnClickListener {
                navigateToSearchByNameFragment()
            }

            searchByAge.setOnClickListener {
                // The age dialog gets the binding for label updates plus the listener for
                // invalid-value messages.
                SearchByAgeDialog(mMainActivity, binding, searchByAgeErrorValueListener).newInstance()
                    .show(mMainActivity.supportFragmentManager, "SearchByAgeDialog")
            }

            searchByShowingFaceStatus.setOnClickListener {
                SelectShowingFaceDialog(
                    mMainActivity,
                    selectShowingFaceDialogListener,
                    PrefManager.getSearchSettingShowingFaceStatus()
                ).newInstance()
                    .show(mMainActivity.supportFragmentManager, "SearchByShowingFaceStatusDialog")
            }
        }
    }

    private fun initView() {
        binding.apply {
            currentRegionsSettingText.text = viewRegionsStr(PrefManager.getSearchSettingRegions())
            currentVoiceCallEnableSettingText.text = getCurrentVoiceCallEnableStr()
            currentVideoCallEnableSettingText.text = getCurrentVideoCallEnableStr()
            // Age counts as unset when either bound is 0. For example, lower 20 with upper 0 shows
            // the unset text, while 20 and 30 show "20 ~ 30".
            currentAgeSettingText.text =
                if (PrefManager.getSearchSettingLowerAge() == 0 || PrefManager.getSearchSettingUpperAge() == 0) {
                    MyApplication.appContext.getString(R.string.unset_text)
                } else {
                    "${PrefManager.getSearchSettingLowerAge()} ~ ${PrefManager.getSearchSettingUpperAge()}"
                }
            currentShowingFaceStatusSettingText.text = getCurrentShowingFaceStatusStr()
        }
    }

    private fun navigateToBroadCastCollectionFragment() {
        // loginInfoArg is left at its null default, so the argument bundle carries a null
        // loginInfoArg entry.
        val action =
            SearchSettingFragmentDirections.actionConversationMessageListFragmentToBroadcastCollectionFragment()
        Extension.getNavController(mMainActivity).navigate(action)
    }

    private fun navigateToSearchByNameFragment() {
        val action =
            SearchSettingFragmentDirections.actionConversationMessageListFragmentToSearchByNameFragment()
        Extension.getNavController(mMainActivity).navigate(action)
    }

    /**
     * A null or empty list gives the unset text. Otherwise each stored region number is looked up
     * in SearchSettingUtil.parseRegions and the names are joined with ", ". For example, [1, 3]
     * becomes the entries for 1 and 3 separated by a comma.
     */
    private fun viewRegionsStr(regionsList: List<Int>?): String {
        if (regionsList.isNullOrEmpty()) return MyApplication.appContext.getString(R.string.unset_text)
        val mutableSetString: MutableList<String> = mutableListOf()
        regionsList.forEach {
            mutableSetString.add(SearchSettingUtil.parseRegions[it])
        }
        return mutableSetString.joinToString(", ")
    }

    /**
     * A stored true shows the enabled label and false shows the unset text; there is no separate
     * disabled label.
     */
    private fun getCurrentVoiceCallEnableStr(): String {
        return if (PrefManager.getSearchSettingVoiceCallEnable())
            MyApplication.appContext.getString(R.string.setting_voice_enable_text)
        else
            MyApplication.appContext.getString(R.string.unset_text)
    }

    /**
     * Same mapping as the voice call label, using the video call flag and its own enabled text.
     */
    private fun getCurrentVideoCallEnableStr(): String {
        return if (PrefManager.getSearchSettingVideoCallEnable())
            MyApplication.appContext.getString(R.string.setting_video_enable_text)
        else
            MyApplication.appContext.getString(R.string.unset_text)
    }

    /**
     * getOrElse falls back to showingFaceList[0] when the stored index is out of range, for
     * example -1 or a value past the end.
     */
    private fun getCurrentShowingFaceStatusStr(): String {
        return UserProfileUtil.showingFaceList.getOrElse(
            PrefManager.getSearchSettingShowingFaceStatus()
        ) { UserProfileUtil.showingFaceList[0] }
    }

}
