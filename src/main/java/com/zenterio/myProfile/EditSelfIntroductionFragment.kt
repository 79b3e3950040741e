/*
 * Lets the user edit their self-introduction text, kept in a MyProfileViewModel that is shared
 * across the my_profile_navigation graph. When the view is created, it fills the field, opens the
 * keyboard and wires the back and done buttons. The done button hands the text to
 * viewModel.updateAbt. Four LiveData observers then react: a true isUpdating returns to the
 * profile, validation and update errors show alert dialogs, and a false bonus flag clears the
 * hint. The binding exists only between onCreateView and onDestroyView.
 */
package com.zenterio.myProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.navGraphViewModels
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentEditSelfIntroductionBinding
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.Extension.Companion.hideKeyBoard
import com.zenterio.util.Extension.Companion.showKeyBoard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class EditSelfIntroductionFragment : BaseFragment(), CoroutineScope {

    private var _binding: FragmentEditSelfIntroductionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    /**
     * Because the view model is scoped to the navigation graph, this screen and the other
     * fragments in that graph read the same instance while the graph is on the back stack.
     */
    private val viewModel: MyProfileViewModel by navGraphViewModels(R.id.my_profile_navigation)

    /**
     * Coroutines launched in this fragment's scope run on the main thread as children of this job.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditSelfIntroductionBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // もどるボタンを押したとき
        binding.backButton.setOnClickListener { view ->
            hideKeyBoard(mMainActivity, view)
            // Leaves without calling updateAbt, so the typed text is not submitted.
            mMainActivity.getNavController().popBackStack()
        }

        // 完了のボタンを押したとき
        binding.editCompletedText.setOnClickListener {
            // 編集されたテキストを取得
            val editedText = binding.selfIntroductionContent.text.toString()

            // 自己紹介文の更新を依頼
            viewModel.updateAbt(editedText)

            // キーボードを隠す
            hideKeyBoard(mMainActivity, it)
        }

        // 自己紹介文を更新
        with(binding.selfIntroductionContent) {
            // Pending input is preferred when it is not blank; for example, "   " counts as blank,
            // so the text falls back to the profile's abt. profileInfo must already hold a value,
            // or the !! throws.
            val inputtedText = viewModel.selfIntroductionInput
                .takeIf{ !it.isBlank() }
                ?: viewModel.profileInfo.value!!.abt

            // The EDITABLE buffer type keeps the text editable in place.
            setText(inputtedText, TextView.BufferType.EDITABLE)
            // キーボードを開く
            showKeyBoard(mMainActivity, this@with)
        }

        // 自己紹介文の更新が成功したかどうか監視
        viewModel.isUpdating.observe(viewLifecycleOwner) {
            // Only true leaves the screen; false and null do nothing.
            when (it) {
                // 自己紹介文の更新成功
                true -> navigateToMyProfile()
                // それ以外
                else -> {}
            }
        }

        //入力された自己紹介文に不備があるか監視
        viewModel.validState.observe(viewLifecycleOwner) {
            // Null values are skipped, so resetting the state to null shows no dialog.
            it?.let {
                CustomAlertDialog.alertNonFatalError(
                    mMainActivity,
                    it.message
                )
            }
        }

        // 更新時にエラー発生
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            // Non-null messages open the fatal-error dialog; null is ignored.
            it?.let {
                CustomAlertDialog.alertFatalError(
                    mMainActivity,
                    it
                )
            }
        }

        // ボーナスポイントが利用可能かどうか

        viewModel.abtBonusAvailable.observe(viewLifecycleOwner) {
            // The hint is cleared only on an explicit false; true and null keep the layout's hint.
            when (it) {
                false -> {
                    binding.selfIntroductionContent.hint = ""
                }
                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the view references so the fragment does not hold views that have been
        // destroyed.
        _binding = null
    }

    private fun navigateToMyProfile() {
        // Navigates forward through the graph action rather than popping the back stack.
        val action = EditSelfIntroductionFragmentDirections
            .actionEditSelfIntroductionFragmentToMyProfileFragment()
        mMainActivity.getNavController().navigate(action)
    }
}
