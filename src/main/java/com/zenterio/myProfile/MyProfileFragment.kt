/*
 * Shows and edits the signed-in user's own profile: each field row opens a dialog or edit screen,
 * and every choice goes to MyProfileViewModel, which is shared across the my_profile_navigation
 * graph. The opening profile argument is stored once in onCreate. onViewCreated then wires clicks
 * in initView and subscribes in setObserver, so the screen redraws only from the view model's
 * LiveData. While isUpdating is true the field rows are not clickable. Dialogs and the lifecycle
 * observer receive this fragment's coroutine context, which is cancelled in onDestroy rather than
 * onDestroyView.
 */
package com.zenterio.myProfile

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.zenterio.BaseFragment
import com.zenterio.MyProfileNavigationArgs
import com.zenterio.R
import com.zenterio.databinding.FragmentMyProfileBinding
import com.zenterio.image.ImageLoader
import com.zenterio.myProfile.dialogUtil.ChangeImageAlertDialog
import com.zenterio.myProfile.dialogUtil.InterestGridAdapter
import com.zenterio.myProfile.dialogUtil.InterestingPickerDialog
import com.zenterio.myProfile.dialogUtil.MyProfileLifecycleObserver
import com.zenterio.myProfile.dialogUtil.SelectAlcoholDialog
import com.zenterio.myProfile.dialogUtil.SelectBloodTypeDialog
import com.zenterio.myProfile.dialogUtil.SelectBodyTypeDialog
import com.zenterio.myProfile.dialogUtil.SelectHolidaysDialog
import com.zenterio.myProfile.dialogUtil.SelectHometownDialog
import com.zenterio.myProfile.dialogUtil.SelectHousemateDialog
import com.zenterio.myProfile.dialogUtil.SelectJobDialog
import com.zenterio.myProfile.dialogUtil.SelectLooksDialog
import com.zenterio.myProfile.dialogUtil.SelectMarriageHistoryDialog
import com.zenterio.myProfile.dialogUtil.SelectOftenVisitTimeDialog
import com.zenterio.myProfile.dialogUtil.SelectPersonalitiesDialog
import com.zenterio.myProfile.dialogUtil.SelectShowingFaceDialog
import com.zenterio.myProfile.dialogUtil.SelectStepToCallDialog
import com.zenterio.myProfile.dialogUtil.SelectTalkThemeDialog
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.ReproTracker
import com.zenterio.util.UserProfileUtil
import com.zenterio.util.UserProfileUtil.Companion.getBodyTypeByIndex
import com.zenterio.util.UserProfileUtil.Companion.getMarriageHistory
import com.zenterio.util.UserProfileUtil.Companion.getPersonality
import com.zenterio.util.UserProfileUtil.Companion.getShowingFaceStatus
import com.zenterio.util.UserProfileUtil.Companion.getStepToCall
import com.zenterio.util.UserProfileUtil.Companion.getTalkTheme
import com.zenterio.util.UserProfileUtil.Companion.parseRegions
import com.zenterio.util.UserProfileUtil.Companion.regionArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope so that helper dialogs and the lifecycle observer can start
 * coroutines tied to this fragment instance instead of to its view.
 */
class MyProfileFragment: BaseFragment(), CoroutineScope{
    /**
     * Holds a value only between onCreateView and onDestroyView; outside that window it is null.
     */
    private var _binding: FragmentMyProfileBinding? = null
    /**
     * Non-null accessor over _binding; reading it before onCreateView or after onDestroyView
     * throws a NullPointerException through the !! operator.
     */
    private val binding get() = _binding!!
    /**
     * Built once per fragment instance from a fresh Job on the main dispatcher. Because this
     * context is handed to MyProfileLifecycleObserver and InterestingPickerDialog, cancelling it
     * in onDestroy also cancels coroutines launched as its children.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main
    /**
     * Assigned in onViewCreated. The avatar click handler passes it to ChangeImageAlertDialog,
     * which is safe only because clicks can happen only after the view exists.
     */
    private lateinit var observer: MyProfileLifecycleObserver
    private val args: MyProfileNavigationArgs by navArgs()
    /**
     * Scoped to the my_profile_navigation graph, so the edit screens reached from here in that
     * graph share this instance and the profile data survives moving between them.
     */
    private val viewModel : MyProfileViewModel by navGraphViewModels(R.id.my_profile_navigation)

    /**
     * Seeds the view model from the navigation argument. When the argument is null, the view model
     * keeps whatever profile it already holds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val profileInfo = args.profileInfo
        profileInfo?.let {
            viewModel.storeMyProfileInfo(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The lifecycle observer is attached to viewLifecycleOwner before the click handlers are
     * wired, so it exists before any click can use it, and it is detached when the view is
     * destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener {
            // Back only pops the navigation stack; it is not disabled while an update is running.
            getNavController(mMainActivity as AppCompatActivity).popBackStack()
        }

        observer = MyProfileLifecycleObserver(mMainActivity, coroutineContext, viewModel)
        viewLifecycleOwner.lifecycle.addObserver(observer)

        initView()
        setObserver()
    }

    /**
     * Fires on every resume, so coming back from the self-introduction or nickname screen records
     * another open event.
     */
    override fun onResume() {
        super.onResume()
        ReproTracker.trackEvent("Open my profile page")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view tree be collected while the fragment itself stays
        // on the back stack.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the shared Job, ending any work still running in this scope once the fragment
        // itself is gone.
        coroutineContext.cancel()
    }

    /**
     * Wires each profile row to its editor. Self-introduction and nickname navigate to separate
     * screens; the other rows open dialogs whose listeners write back through the view model.
     */
    private fun initView(){
        //自己紹介画面へ
        binding.selfIntroductionContent.setOnClickListener {
            navigateToEditSelfIntroductionFragment()
        }

        //ニックネーム画面へ
        binding.nicknameContent.setOnClickListener {
            navigateToEditNicknameFragment()
        }

        //年齢選択画面へ
        binding.ageContent.setOnClickListener {
            showAgeNumberPickerDialog()
        }

        //地域選択画面へ
        binding.regionContent.setOnClickListener {
            showRegionDialog()
        }

        //職業選択画面へ
        binding.jobContent.setOnClickListener {
            showJobDialog()
        }

        //顔タイプ選択画面へ
        binding.looksContent.setOnClickListener {
            showLooksDialog()
        }

        //休日選択画面へ
        binding.daysOffContent.setOnClickListener {
            showHolidaysDialog()
        }

        //出身地選択画面へ
        binding.hometownContent.setOnClickListener {
            showHometownDialog()
        }

        //血液型選択画面へ
        binding.bloodTypeContent.setOnClickListener {
            showBloodTypeDialog()
        }

        //お酒の頻度選択画面へ
        binding.alcoholContent.setOnClickListener {
            showAlcoholDialog()
        }

        //性格選択画面へ
        binding.personalityContent.setOnClickListener {
            showPersonalitiesDialog()
        }

        //よく行く時間帯選択画面へ
        binding.frequentTimeOfDayContent.setOnClickListener {
            showOftenVisitTimeDialog()
        }

        //結婚歴選択画面へ
        binding.marriageHistoryContent.setOnClickListener {
            showMarriageHistoryDialog()
        }

        //同居人選択画面へ
        binding.housemateContent.setOnClickListener {
            showHousemateDialog()
        }

        //体型選択画面へ
        binding.styleContent.setOnClickListener {
            showBodyTypeDialog()
        }

        //顔出しOK画面へ
        binding.showingFaceContent.setOnClickListener {
            showShowingFaceDialog()
        }

        //会話テーマ画面へ
        binding.talkThemeContent.setOnClickListener {
            showTalkThemeDialog()
        }

        //電話するまでのステップ画面へ
        binding.stepToCallContent.setOnClickListener {
            showStepToCallDialog()
        }

        //興味ある
        binding.intersText.setOnClickListener {
            // The label and every grid cell open the same picker; the tapped position is not
            // passed on.
            InterestingPickerDialog(mMainActivity, coroutineContext, viewModel).show()
        }

        // The adapter reads interests from the view model. The profileInfo observer calls
        // notifyDataSetChanged so the grid redraws whenever the profile changes.
        binding.intersGridView.adapter = InterestGridAdapter(mMainActivity, viewModel)
        binding.intersGridView.setOnItemClickListener { parent, view, position, id ->
            InterestingPickerDialog(mMainActivity, coroutineContext, viewModel).show()
        }

        //プロフィール画像
        binding.profileAvatar.setOnClickListener {
            // The third argument is true only when avatarId is exactly an empty string. The !!
            // requires profileInfo to already hold a value when the avatar is tapped.
            ChangeImageAlertDialog(mMainActivity, observer, viewModel.profileInfo.value!!.avatarId == "")
                .show()
        }
    }

    /**
     * Every subscription uses viewLifecycleOwner, so they are registered again each time the view
     * is recreated and removed with it. LiveData hands its current value to each new observer, so
     * any value still held is applied again at once.
     */
    private fun setObserver(){
        //画面をローディングモードに
        viewModel.isUpdating.observe(viewLifecycleOwner) { value ->
            value?.let {
                // One boolean drives both the spinner and the clickable state of the rows listed
                // below. A false value restores clicks, and a null value is ignored.
                binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
                //更新中はクリックできないようにする
                binding.nicknameContent.isClickable = !it
                binding.selfIntroductionContent.isClickable = !it
                binding.profileAvatar.isClickable = !it
                binding.intersText.isClickable = !it
                binding.regionContent.isClickable = !it
                binding.ageContent.isClickable = !it
                binding.jobContent.isClickable = !it
                binding.looksContent.isClickable = !it
                binding.daysOffContent.isClickable = !it
                binding.hometownContent.isClickable = !it
                binding.bloodTypeContent.isClickable = !it
                binding.alcoholContent.isClickable = !it
                binding.personalityContent.isClickable = !it
                binding.frequentTimeOfDayContent.isClickable = !it
                binding.marriageHistoryContent.isClickable = !it
                binding.housemateContent.isClickable = !it
                binding.styleContent.isClickable = !it
                binding.showingFaceContent.isClickable = !it
                binding.talkThemeContent.isClickable = !it
                binding.stepToCallContent.isClickable = !it
            }
        }

        //取得
        viewModel.examinationState.observe(viewLifecycleOwner) { value ->
            value?.let {
                // Shows a non-fatal alert built from the state's title and message. Because of
                // LiveData's replay, a value still held when the view is recreated shows the alert
                // again.
                CustomAlertDialog.alertNonFatalWithTitle(mMainActivity, it.title, it.message)
            }
        }

        //自己紹介のボーナスポイントを制御
        viewModel.abtBonusAvailable.observe(viewLifecycleOwner) { value ->
            value?.let {
                // INVISIBLE keeps the badge's space in the layout, so the row does not shift when
                // the bonus disappears. The avatar badge below uses GONE instead.
                binding.selfIntroductionBonusPoint.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        }

        //year入力のボーナスポイントを制御
        viewModel.ageBonusAvailable.observe(viewLifecycleOwner) { value ->
            value?.let {
                binding.ageBonusPoint.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        }

        //興味あるのボーナスポイントを制御
        viewModel.interestsBonusAvailable.observe(viewLifecycleOwner) { value ->
            value?.let {
                binding.intersBonusPoint.visibility = if(it) View.VISIBLE else View.INVISIBLE
            }
        }

        //プロフィール画像のボーナスポイントを制御
        viewModel.avatarBonusAvailable.observe(viewLifecycleOwner){ value->
            value?.let {
                // The avatar badge and its text are shown or removed together; GONE frees their
                // layout space.
                binding.profileAvatarBonusPoint.visibility = if(it) View.VISIBLE else View.GONE
                binding.profileAvatarBonusText.visibility = if(it) View.VISIBLE else View.GONE
            }
        }

        //Error Message
        viewModel.errorMessage.observe(viewLifecycleOwner) { value ->
            value?.let {
                // A fatal-error alert, unlike the non-fatal alerts used for examination and
                // validation states.
                CustomAlertDialog.alertFatalError(mMainActivity, it)
            }
        }

        //バリデート関連
        viewModel.validState.observe(viewLifecycleOwner) { value ->
            value?.let {
                // Validation failures reported by the view model surface here as a non-fatal alert
                // built only from the message.
                CustomAlertDialog.alertNonFatalError(mMainActivity, it.message)
            }
        }

        //profileInfo
        viewModel.profileInfo.observe(viewLifecycleOwner) { profileInfo ->
            binding.selfIntroductionContent.text = profileInfo.abt.takeIf { it != "" } ?: "未設定"
            binding.nicknameContent.text = profileInfo.userName
            binding.titleUserName.text = profileInfo.userName
            // showAgeNumberPickerDialog later parses this text back to an Int, so it must stay a
            // plain number.
            binding.ageContent.text = profileInfo.age.toString()
            // The stored region is converted to Int and used to look up its label in parseRegions;
            // showRegionDialog repeats the same lookup.
            binding.regionContent.text = parseRegions[profileInfo.region.toInt()]
            // Free-text fields go through setStringParameter, so an empty or blank value is shown
            // as 未設定.
            binding.jobContent.text = setStringParameter(profileInfo.job)
            binding.looksContent.text = setStringParameter(profileInfo.looks)
            binding.daysOffContent.text = setStringParameter(profileInfo.holidays)
            binding.hometownContent.text = setStringParameter(profileInfo.hometown)
            binding.bloodTypeContent.text = setStringParameter(profileInfo.bloodType)
            binding.alcoholContent.text = setStringParameter(profileInfo.alcohol)
            // Coded fields are turned into display labels by UserProfileUtil helpers rather than
            // shown raw.
            binding.personalityContent.text = getPersonality(profileInfo.personalities)
            binding.frequentTimeOfDayContent.text = setStringParameter(profileInfo.oftenVisitTime)
            binding.marriageHistoryContent.text = getMarriageHistory(profileInfo.marriageHistory)
            binding.housemateContent.text = setStringParameter(profileInfo.housemate)
            binding.styleContent.text = getBodyTypeByIndex(profileInfo.bodyType)
            binding.showingFaceContent.text = getShowingFaceStatus(profileInfo.showingFace)
            binding.talkThemeContent.text = getTalkTheme(profileInfo.talkTheme)
            binding.stepToCallContent.text = getStepToCall(profileInfo.stepToCall)
            (binding.intersGridView.adapter as BaseAdapter).notifyDataSetChanged()
        }

        //アバターURL
        viewModel.avatarUrl.observe(viewLifecycleOwner) { avatarUrl ->
            avatarUrl?.let {
                // A null URL leaves the current avatar image untouched.
                ImageLoader.load(mMainActivity, it, binding.profileAvatar)
            }
        }
    }

    /**
     * Replaces any blank value with the placeholder: "" and "  " both give 未設定, while "A" is
     * returned unchanged.
     */
    private fun setStringParameter(value: String): String{
        return value.takeIf { !it.isNullOrBlank() } ?: "未設定"
    }

    /**
     * Opens a number picker seeded with the age currently on screen. Only OK sends a value to the
     * view model.
     */
    private fun showAgeNumberPickerDialog() {
        // dialogのレイアウトを設定
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.age_number_picker_dialog, null)

        // ダイアログの生成
        val dialog = AlertDialog.Builder(context)
        dialog.setView(view)
        dialog.setTitle("年齢を選択してください")
        val picker = view.findViewById<NumberPicker>(R.id.age_number_picker)

        // The picker offers ages 18 through 120 inclusive.
        picker.minValue = 18
        picker.maxValue = 120

        // Reads the starting value from the displayed text rather than from the view model, so it
        // depends on the profileInfo observer having already written a number there.
        picker.value = binding.ageContent.text.toString().toInt()

        dialog.setNegativeButton("Cancel") { _, _ -> }
        // Sends the picked age to updateAge. Cancel has an empty handler and changes nothing.
        dialog.setPositiveButton("OK") { _, _ ->
            val index = picker.value
            viewModel.updateAge(index)
        }

        dialog.create()
        dialog.show()
    }

    /**
     * Shows the region list as single-choice radio items with the current region pre-checked, and
     * sends the chosen region's code to updateRegion.
     */
    private fun showRegionDialog(){
        // regionNumber supplies the labels shown as radio items; their positions are the indexes
        // the click handler reports.
        val regionNum = UserProfileUtil.regionNumber
        val regions = parseRegions
        // Finds the current region's label in the radio list. For example, if that label sits at
        // position 5, radio 5 starts checked; if the label is absent, indexOf returns -1 and the
        // dialog opens with nothing checked.
        var checkedRadioNum: Int = regionNum.indexOf(regions[(viewModel.profileInfo.value!!).region.toInt()])
        // Stays null until the user taps a radio item, so pressing OK without a tap leaves the
        // region unchanged.
        var selectItem : Int? = null

        // ダイアログを生成する
        val alertDialog = AlertDialog.Builder(mMainActivity)
        alertDialog.setTitle("地域を選択してください")
        // Each tap records the tapped position, overwriting any earlier tap while the dialog is
        // open.
        alertDialog.setSingleChoiceItems(regionNum, checkedRadioNum) { _, which ->
            checkedRadioNum = which
            selectItem = which
        }

        // OK or キャンセルボタンの処理を書く
        alertDialog.setPositiveButton("OK") { _, _ ->
            val index = regionArray[selectItem]
            selectItem?.let {
                // Only runs when an item was tapped; the first element of the matching regionArray
                // entry, cast to Int and widened to Long, is what updateRegion receives.
                viewModel.updateRegion((index?.get(0) as Int).toLong())
            }
        }
        // Cancel has an empty handler, so nothing is sent to the view model.
        alertDialog.setNegativeButton("Cancel") { _, _ -> }

        // AlertDialogを生成
        alertDialog.create()
        // AlertDialog表示
        alertDialog.show()
    }

    /**
     * Converts the stored job text into a list position with getJobNum, so the dialog opens with
     * it selected. The chosen text comes back through selectJobDialogListener. Looks, holidays,
     * hometown, alcohol, visit time and housemate follow the same pattern.
     */
    private fun showJobDialog(){
        val selectedItem = viewModel.profileInfo.value!!.job
        val jobNumber = UserProfileUtil.getJobNum(selectedItem)
        // newInstance() produces the fragment that is shown; the tag names it in the activity's
        // fragment manager.
        SelectJobDialog(mMainActivity, selectJobDialogListener, jobNumber)
            .newInstance().show(mMainActivity.supportFragmentManager,"SelectJobDialog")
    }

    private fun showLooksDialog(){
        val selectedItem = viewModel.profileInfo.value!!.looks
        val looksNumber = UserProfileUtil.getLooksNum(selectedItem)
        SelectLooksDialog(mMainActivity, selectLooksDialogListener, looksNumber)
            .newInstance().show(mMainActivity.supportFragmentManager,"SelectLooksDialog")
    }

    private fun showHolidaysDialog(){
        val selectedItem = viewModel.profileInfo.value!!.holidays
        val holidayNumber = UserProfileUtil.getHolidayNum(selectedItem)
        SelectHolidaysDialog(mMainActivity, selectHolidaysDialogListener, holidayNumber)
            .newInstance().show(mMainActivity.supportFragmentManager,"SelectHolidaysDialog")
    }

    private fun showHometownDialog(){
        val selectedItem = viewModel.profileInfo.value!!.hometown
        val hometownNumber = UserProfileUtil.getHometownNum(selectedItem)
        SelectHometownDialog(mMainActivity, selectHometownDialogListener, hometownNumber)
            .newInstance().show(mMainActivity.supportFragmentManager,"SelectHometownDialog")
    }

    /**
     * The blood type text goes to the dialog unconverted. A missing profile gives an empty string
     * rather than throwing.
     */
    private fun showBloodTypeDialog(){
        val selectedItem = viewModel.profileInfo.value?.bloodType ?: ""
        SelectBloodTypeDialog(mMainActivity, selectBloodTypeDialogListener, selectedItem)
            .newInstance().show(mMainActivity.supportFragmentManager,"SelectBloodTypeDialog")
    }

    private fun showAlcoholDialog(){
        val selectedItem = viewModel.profileInfo.value!!.alcohol
        val alcoholNumber = UserProfileUtil.getAlcoholNum(selectedItem)
        SelectAlcoholDialog(mMainActivity, selectAlcoholDialogListener, alcoholNumber)
            .newInstance().show(mMainActivity.supportFragmentManager,"SelectAlcoholDialog")
    }

    private fun showPersonalitiesDialog(){
        // A missing profile gives an empty list, so the dialog opens with no personality selected.
        val selectedItem = viewModel.profileInfo.value?.personalities ?: arrayListOf()
        SelectPersonalitiesDialog(mMainActivity, selectPersonalitiesDialogListener, selectedItem)
            .newInstance().show(mMainActivity.supportFragmentManager,"SelectPersonalitiesDialog")
    }

    private fun showOftenVisitTimeDialog(){
        val selectedItem = viewModel.profileInfo.value!!.oftenVisitTime
        val oftenVisitTimeNumber = UserProfileUtil.getOftenVisitTimeNum(selectedItem)
        SelectOftenVisitTimeDialog(mMainActivity, selectOftenVisitTimeDialogListener, oftenVisitTimeNumber)
            .newInstance().show(mMainActivity.supportFragmentManager,"SelectOftenVisitTimeDialog")
    }

    private fun showMarriageHistoryDialog(){
        // Marriage history is passed as stored, with no conversion step, and its listener returns
        // an Int.
        val selectedItem = viewModel.profileInfo.value!!.marriageHistory
        SelectMarriageHistoryDialog(mMainActivity, selectMarriageHistoryDialogListener, selectedItem)
            .newInstance().show(mMainActivity.supportFragmentManager,"SelectMarriageHistoryDialog")
    }

    private fun showHousemateDialog(){
        val selectedItem = viewModel.profileInfo.value!!.housemate
        val housemateNumber = UserProfileUtil.getHousemateNum(selectedItem)
        SelectHousemateDialog(mMainActivity, selectHousemateDialogListener, housemateNumber)
            .newInstance().show(mMainActivity.supportFragmentManager,"SelectHousemateDialog")
    }

    private fun showBodyTypeDialog(){
        // Body type is passed as stored, matching the Int that selectBodyTypeDialogListener
        // reports back.
        val selectedItem = viewModel.profileInfo.value!!.bodyType
        SelectBodyTypeDialog(mMainActivity, selectBodyTypeDialogListener, selectedItem)
            .newInstance().show(mMainActivity.supportFragmentManager,"SelectBodyTypeDialog")
    }

    private fun showShowingFaceDialog(){
        // The showing-face value is passed as stored, and its listener returns an Int.
        val selectedItem = viewModel.profileInfo.value!!.showingFace
        SelectShowingFaceDialog(mMainActivity, selectShowingFaceDialogListener, selectedItem)
            .newInstance().show(mMainActivity.supportFragmentManager,"SelectShowingFaceDialog")
    }

    /**
     * The talk theme dialog is registered under the tag SelectContentOfCallDialog, so any lookup
     * by tag must use that string rather than the class name.
     */
    private fun showTalkThemeDialog(){
        val selectedItem = viewModel.profileInfo.value!!.talkTheme
        SelectTalkThemeDialog(mMainActivity, selectTalkThemeDialogListener, selectedItem)
            .newInstance().show(mMainActivity.supportFragmentManager,"SelectContentOfCallDialog")
    }

    private fun showStepToCallDialog(){
        // A missing profile gives 0 as the step-to-call selection instead of throwing.
        val selectedItem = viewModel.profileInfo.value?.stepToCall ?: 0
        SelectStepToCallDialog(mMainActivity, selectStepToCallDialogListener, selectedItem)
            .newInstance().show(mMainActivity.supportFragmentManager,"SelectStepToCallDialog")
    }

    //画面遷移
    private fun navigateToEditSelfIntroductionFragment(){
        // Uses the generated directions for this destination. The target screen edits through the
        // same graph-scoped view model, so this screen redraws on return.
        val directions = MyProfileFragmentDirections.actionMyProfileFragmentToEditSelfIntroductionFragment()
        getNavController(mMainActivity as AppCompatActivity).navigate(directions)
    }

    private fun navigateToEditNicknameFragment(){
        // Same path as the self-introduction screen, using the nickname action; changes come back
        // through the shared view model.
        val directions = MyProfileFragmentDirections.actionMyProfileFragmentToEditNicknameFragment()
        getNavController(mMainActivity as AppCompatActivity).navigate(directions)
    }

    /**
     * The listener objects below are created with the fragment and handed to the dialogs. Each one
     * forwards the user's choice to the matching update method, whose result comes back through
     * the LiveData observers.
     */
    private val selectJobDialogListener = object : SelectJobDialog.SelectJobDialogListener {
        override fun onSelectJob(selectItem: String) {
            viewModel.updateJob(selectItem)
        }
    }

    private val selectLooksDialogListener = object : SelectLooksDialog.SelectLooksDialogListener {
        override fun onSelectLooks(selectItem: String) {
            viewModel.updateLooks(selectItem)
        }
    }

    private val selectHolidaysDialogListener = object : SelectHolidaysDialog.SelectHolidaysDialogListener {
        override fun onSelectHolidays(selectItem: String) {
            viewModel.updateHolidays(selectItem)
        }
    }

    private val selectHometownDialogListener = object : SelectHometownDialog.SelectHometownDialogListener {
        override fun onSelectHometown(selectItem: String) {
            viewModel.updateHometown(selectItem)
        }
    }

    private val selectBloodTypeDialogListener = object : SelectBloodTypeDialog.SelectBloodTypeDialogListener {
        // Forwards the chosen blood type text unchanged to updateBloodType.
        override fun onSelectBlood(changedStr: String) {
            viewModel.updateBloodType(changedStr)
        }
    }

    private val selectAlcoholDialogListener = object : SelectAlcoholDialog.SelectAlcoholDialogListener {
        override fun onSelectAlcohol(selectItem: String) {
            viewModel.updateAlcohol(selectItem)
        }
    }

    private val selectPersonalitiesDialogListener = object : SelectPersonalitiesDialog.SelectPersonalitiesDialogListener {
        // Forwards the whole selected list, not a single item, to updatePersonality.
        override fun onSelectPersonalities(selectedItemList: List<Int>) {
            viewModel.updatePersonality(selectedItemList)
        }
    }

    private val selectOftenVisitTimeDialogListener = object : SelectOftenVisitTimeDialog.SelectOftenVisitTimeDialogListener {
        override fun onSelectOftenVisitTime(selectItem: String) {
            viewModel.updateOftenVisitTime(selectItem)
        }
    }

    private val selectMarriageHistoryDialogListener = object : SelectMarriageHistoryDialog.SelectMarriageHistoryDialogListener {
        // Marriage history, body type, showing face, talk theme and step to call report Int codes;
        // the other dialogs report text.
        override fun onSelectMarriageHistory(selectItem: Int) {
            viewModel.updateMarriageHistory(selectItem)
        }
    }

    private val selectHousemateDialogListener = object : SelectHousemateDialog.SelectHousemateDialogListener {
        override fun onSelectHousemate(selectItem: String) {
            viewModel.updateHousemate(selectItem)
        }
    }

    private val selectBodyTypeDialogListener = object : SelectBodyTypeDialog.SelectBodyTypeDialogListener {
        override fun onSelectBodyType(selectItem: Int) {
            viewModel.updateBodyType(selectItem)
        }
    }

    private val selectShowingFaceDialogListener = object : SelectShowingFaceDialog.SelectShowingFaceDialogListener {
        override fun onSelectShowingFace(selectItem: Int) {
            viewModel.updateShowingFace(selectItem)
        }
    }

    private val selectTalkThemeDialogListener = object : SelectTalkThemeDialog.SelectTalkThemeDialogListener {
        // Forwards the chosen talk theme code as reported, with no lookup in between.
        override fun onSelectTalkTheme(changedNum: Int) {
            viewModel.updateTalkTheme(changedNum)
        }
    }

    private val selectStepToCallDialogListener = object : SelectStepToCallDialog.SelectStepToCallDialogListener {
        // Forwards the chosen step code as reported; a fresh dialog opens at 0 when no profile is
        // loaded.
        override fun onSelectStepToCall(changedNum: Int) {
            viewModel.updateStepToCall(changedNum)
        }
    }

}
