/*
 * Shows an editable nickname field filled from a view model shared across the
 * my_profile_navigation graph. It sends the typed text to updateUserName when the complete text is
 * tapped. It returns to the profile screen once isUpdating turns true. Validation errors and error
 * messages from the model appear as non-fatal and fatal dialogs.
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
import com.zenterio.databinding.FragmentEditNicknameBinding
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.Extension.Companion.hideKeyBoard
import com.zenterio.util.Extension.Companion.showKeyBoard
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class EditNicknameFragment : BaseFragment(), CoroutineScope {
    private val viewModel: MyProfileViewModel by navGraphViewModels(R.id.my_profile_navigation)
    private val job: CompletableJob = Job()
    /**
     * Valid only between onCreateView and onDestroyView, because outside that window _binding is
     * null and this throws.
     */
    private val binding get() = _binding!!

    private var _binding: FragmentEditNicknameBinding? = null

    /**
     * Coroutines launched from this fragment run on the main thread under job.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditNicknameBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 戻るボタンクリックリスナー
        binding.backButton.setOnClickListener {
            hideKeyBoard(mMainActivity, it)
            mMainActivity.getNavController().popBackStack()
        }

        // 編集完了ボタンクリックリスナー
        binding.editCompletedText.setOnClickListener {
            val nickName = binding.nicknameContent.text.toString()
            // This only starts the update, and navigation waits for the isUpdating observer below.
            viewModel.updateUserName(nickName)
            hideKeyBoard(mMainActivity, it)
        }

        // ニックネーム反映
        val nickNameContent = binding.nicknameContent
        // A non-blank pending input takes priority over the saved name; for example, a
        // nickNameInput of "" or " " falls back to profileInfo's userName. profileInfo must
        // already hold a value, or this line throws.
        val inputName = viewModel.nickNameInput.takeIf { !it.isNullOrBlank() }
            ?: viewModel.profileInfo.value!!.userName
        nickNameContent.setText(inputName, TextView.BufferType.EDITABLE)

        // ニックネームEditTextにフォーカス
        nickNameContent.requestFocus()
        showKeyBoard(mMainActivity, nickNameContent)

        viewModel.validState.observe(viewLifecycleOwner) {
            it?.let { mainError ->
                CustomAlertDialog.alertNonFatalError(mMainActivity, mainError.message)
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) {
            it?.let { error ->
                CustomAlertDialog.alertFatalError(mMainActivity, error)
            }
        }

        // nickNameが更新されたか判定
        viewModel.isUpdating.observe(viewLifecycleOwner) {
            // Comparing with true also ignores null values, not just false.
            if (it == true) {
                navigateToProfile()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment itself may
        // remain on the back stack.
        _binding = null
    }

    /**
     * マイプロフィール画面に遷移
     */
    private fun navigateToProfile() {
        mMainActivity.getNavController()
            .navigate(EditNicknameFragmentDirections.actionEditNicknameFragmentToMyProfileFragment())
    }
}
