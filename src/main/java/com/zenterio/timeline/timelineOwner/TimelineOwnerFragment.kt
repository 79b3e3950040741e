/*
 * Shows one timeline post with its comment thread and lets the user like, comment on, reply to,
 * report or delete it. The adapter is built once in onCreate from the navigation argument's
 * timeline, and the three click-listener objects route taps back into this fragment. Most user
 * actions call the view model, and results return through observers registered in setObserver,
 * which update the adapter, show messages or navigate. A layout-change listener works out whether
 * the soft keyboard is showing, to toggle the comment rule banner. A text watcher on the comment
 * box keeps the remaining-character counter and the send button's enabled state in line with the
 * draft.
 */
package com.zenterio.timeline.timelineOwner

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.databinding.FragmentTimelineOwnerBinding
import com.zenterio.dialog.DeleteTimelineBottomSheetDialog
import com.zenterio.dialog.MenuBottomSheetDialog
import com.zenterio.model.MeetPeople
import com.zenterio.model.Timeline
import com.zenterio.model.TimelineComment
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import com.zenterio.timeline.timelineOwner.comment.TimelineCommentHolder
import com.zenterio.timeline.timelineOwner.comment.TimelineReplyHolder
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.viewmodel.PointViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class TimelineOwnerFragment : BaseFragment(), TextWatcher, CoroutineScope {
    private lateinit var adapter: TimelineOwnerAdapter
    private var _binding: FragmentTimelineOwnerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because of the !! operator.
     */
    private val binding get() = _binding!!

    private val args: TimelineOwnerFragmentArgs by navArgs()

    private val pointViewModel: PointViewModel by activityViewModels()
    private val viewModel: TimelineOwnerViewModel by viewModels()

    /**
     * Once set by the close button, the layout listener stops toggling the rule banner for the
     * rest of this fragment instance's life.
     */
    private var isNotDisplayCommentRule = false // コメントルールを閉じたら以降表示させない

    private val job = Job()

    /**
     * Any coroutine launched on this scope runs on the main thread under this fragment's job.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    // 投稿者のアバタータップリスナー
    private val ownerClickListener = object : TimelineOwnerHolder.OwnerClickListener {
        // Partner info is requested only for other users; the result comes back through
        // navigateToMeetPeople, which applies its own gender check before navigating.
        override fun onAvatarClick(userId: String) {
            if (isSameUserIdAdYourSelf(userId).not()) {
                viewModel.requestPartnerInfo(userId)
            }
        }

        override fun onMenuClick(timeline: Timeline) {
            // The user's own post opens the delete sheet; anyone else's post opens the report or
            // block menu for that poster.
            if (isSameUserIdAdYourSelf(timeline.userId)) {
                // 自分の投稿ならのであれば削除するアラートを表示する
                showDeleteTimelineDialog(timeline)
            } else {
                // 通報ダイアログ
                showMenuDialog(timeline.userName, timeline.userId)
            }
        }

        override fun onContentVideoClick(viewVideoInfo: ViewVideoInfo) {
            navigateToViewVideoFragment(viewVideoInfo)
        }

        override fun onContentImageClick(viewImageInfo: ViewImageInfo) {
            navigateToViewImageFragment(viewImageInfo)
        }

        override fun onCommentBtnClick() {
            binding.commentEdit.requestFocus()
            Extension.showKeyBoard(mMainActivity, binding.commentEdit)
        }

        override fun onFavoriteBtnClick(timeline: Timeline) {
            viewModel.addTimelineLike(timeline.timelineId)
        }

        override fun onRootClick() {
            Extension.hideKeyBoard(mMainActivity, binding.root)
        }
    }

    // コメントクリックリスナー
    private val commentClickListener = object : TimelineCommentHolder.CommentClickListener {
        override fun onAvatarClick(timelineComment: TimelineComment) {
            // The gender is checked here, before the request, and again in the
            // navigateToMeetPeople observer.
            if (isWoman(timelineComment.gender.toInt())) {
                viewModel.requestPartnerInfo(timelineComment.userId)
            }
        }

        override fun commentClick(timelineComment: TimelineComment) {
            // Prefilling the box fires onTextChanged, which enables the send button and updates
            // the counter; for a user named "Ann" the text "@Ann " leaves 140 - 5 = 135.
            if (canReply(timelineComment)) {
                viewModel.setReplyCommentId(timelineComment.commentId)
                val commentText =
                    Editable.Factory.getInstance().newEditable("@" + timelineComment.userName + " ")
                binding.commentEdit.text = commentText
                // Moves the cursor after the trailing space so typing continues after the mention.
                binding.commentEdit.setSelection(binding.commentEdit.text.length)
                Extension.showKeyBoard(mMainActivity, binding.commentEdit)
            }
        }

    }

    private val replyClickListener = object : TimelineReplyHolder.ReplyClickListener {
        override fun onAvatarClick(timelineComment: TimelineComment) {
            if (isWoman(timelineComment.gender.toInt())) {
                viewModel.requestPartnerInfo(timelineComment.userId)
            }
        }

        override fun commentClick() {
            Extension.hideKeyBoard(mMainActivity, binding.root)
        }
    }

    // メニュー（通報、ブロックなど）適用時のコールバックリスナー
    private val menuApplicationResultListener =
        object : MenuBottomSheetDialog.OnMenuActionResultListener {
            override fun onMenuActionSuccess(message: String) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
            }

            override fun onMenuActionFailure(message: String) {
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, message)
            }
        }

    // タイムライン削除時のコールバックリスナー
    private val deleteTimelineResultListener =
        object : DeleteTimelineBottomSheetDialog.OnDeleteTimelineResultListener {
            override fun onDeleteTimelineSuccess(message: String) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
                // The post no longer exists, so the fragment leaves its own screen.
                Extension.getNavController(mMainActivity as AppCompatActivity).popBackStack()
            }

            override fun onDeleteTimelineFailure(message: String) {
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, message)
            }

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReproTracker.trackEvent("Open timeline owner page")

        // Built in onCreate rather than onCreateView, so the same adapter and its data outlive
        // view recreation; the listener fields are already set because property initializers run
        // at construction.
        adapter = TimelineOwnerAdapter(
            ownerClickListener = ownerClickListener,
            commentClickListener = commentClickListener,
            replyClickListener = replyClickListener,
            timeline = args.timeline
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTimelineOwnerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setAdapter must run before setObserver, because the observers push data into the adapter
        // attached to the RecyclerView.
        setActionbar()
        setAdapter()
        setObserver()
        setClick()
        initView()
        setObserveShowKeyboard()

        // Observers are registered before these requests, so their results reach the adapter.
        viewModel.setCurrentTimeline(args.timeline)
        viewModel.getTimelineCommentList(args.timeline.timelineId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Wipes everything the super call just wrote, so a recreated fragment starts from the
        // navigation arguments alone.
        outState.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the destroyed view hierarchy is not retained while the fragment
        // lives on in the back stack.
        _binding = null
    }

    private fun setObserver() {
        viewModel.navigateToMeetPeople.observe(viewLifecycleOwner, Observer { event ->
            event.contentIfNotHandled?.let { meetPeople ->
                if (isWoman(meetPeople.gender.toInt())) {
                    navigateToUserProfileFragment(meetPeople)
                }
            }
        })

        viewModel.commentList.observe(viewLifecycleOwner, Observer { event ->
            event.contentIfNotHandled?.let {
                // An empty comment list is handed to the adapter as null.
                if (it.isEmpty()) {
                    adapter.addHeaderAndSubmitList(null)
                } else {
                    adapter.addHeaderAndSubmitList(it)
                }
            }
        })

        viewModel.addTimelineLikeResult.observe(viewLifecycleOwner, Observer { event ->
            event.contentIfNotHandled?.let {
                adapter.updateTimelineLike(it)
            }
        })

        viewModel.commentSuccessMessage.observe(viewLifecycleOwner, Observer { event ->
            event.contentIfNotHandled?.let {
                Extension.hideKeyBoard(mMainActivity, binding.commentEdit)
                // Clearing the text fires onTextChanged with length 0, which disables send and
                // resets the counter to 140.
                binding.commentEdit.text.clear()
                viewModel.getTimelineCommentList(args.timeline.timelineId)
                Toast.makeText(MyApplication.appContext, it, Toast.LENGTH_SHORT).show()
                // Refreshes the point balance shown in the action bar after a comment is posted.
                pointViewModel.requestPossessionPoint()
            }
        })

        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { event ->
            event.contentIfNotHandled?.let {
                CustomAlertDialog.alertNonFatalError(mMainActivity as Activity, it)
            }
        })

        viewModel.wordCountLimitMessage.observe(viewLifecycleOwner, Observer { event ->
            event.contentIfNotHandled?.let {
                Toast.makeText(MyApplication.appContext, it, Toast.LENGTH_SHORT).show()
            }
        })

        // Raised by the view model and shown through the main activity's purchase dialog.
        viewModel.showBuyPointAlert.observe(viewLifecycleOwner, Observer { event ->
            event.contentIfNotHandled?.let { message ->
                showBuyPointAlert(message)
            }
        })
    }

    private fun setAdapter() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
    }

    private fun setActionbar() {
        val actionBar = binding.actionBar
        actionBar.titleTxt.text = args.timeline.userName
        actionBar.leftImageView.setOnClickListener {
            Extension.getNavController(mMainActivity as AppCompatActivity).popBackStack()
        }

        actionBar.rightLayout.setOnClickListener {
            navigateToBuyPointFragment()
        }
        // Tied to viewLifecycleOwner so the observer stops when the view is destroyed and no stale
        // binding is touched.
        pointViewModel.point.observe(viewLifecycleOwner, { point ->
            actionBar.rightTxt.text = point.toString()
        })
    }

    private fun setClick() {
        binding.commentEdit.addTextChangedListener(this)

        binding.sendButton.setOnClickListener {
            // ここで送信
            viewModel.addTimelineComment(
                commentText = binding.commentEdit.text.toString(),
                timelineId = args.timeline.timelineId,
                userName = args.timeline.userName
            )
        }

        binding.touchAreaCommentRuleCloseBtn.setOnClickListener {
            // Setting the flag stops the keyboard listener from showing the banner again.
            isNotDisplayCommentRule = true
            binding.commentRuleLayout.visibility = View.GONE
        }

    }

    private fun initView() {
        // Send starts disabled because the box starts empty; the text watcher enables it once text
        // arrives.
        binding.sendButton.isEnabled = false

        // Opening from a comment button puts the user straight into typing and hides the rule
        // banner at first.
        if (args.isCommentBtnTapped) {
            binding.commentEdit.requestFocus()
            Extension.showKeyBoard(mMainActivity, binding.commentEdit)
            binding.commentRuleLayout.visibility = View.GONE
        }
    }

    /**
     * Treats only the gender code 1 as matching; every other code returns false.
     */
    private fun isWoman(gender: Int): Boolean {
        return gender == 1
    }

    private fun setObserveShowKeyboard() {
        // キーボードの表示をレイアウトの変化から検知する
        binding.root.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val r = Rect()
            // The visible frame shrinks when the soft keyboard covers part of the window.
            v.getWindowVisibleDisplayFrame(r)

            val loc = IntArray(2)
            v.getLocationOnScreen(loc)

            // Example: a root view 2000 high with a visible frame 1200 high gives 800; if the
            // view's top sits at 100 on screen, keyboardHeight is 700.
            val marginTop = v.rootView.height - r.height()
            val keyboardHeight = marginTop - loc[1]
            // The threshold is 15% of the root view's height, 300 in that example, so 700 counts
            // as the keyboard showing while smaller gaps such as system bars do not.
            val isShowKeyboard = keyboardHeight > v.rootView.height * 0.15

            // コメントルールを閉じていなければキーボード表示中だけ表示する
            if (!isNotDisplayCommentRule) {
                // コメントルールの表示
                binding.commentRuleLayout.visibility =
                    if (isShowKeyboard) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * コメントの返信ができるどうかの判定
     */
    private fun canReply(timelineComment: TimelineComment): Boolean {
        // With no preferences or no stored user id, replying is refused.
        val prefs = PrefManager.getPreferences(mContext) ?: return false
        val myUserId = prefs.getString("user_id", "") ?: return false

        // Replies are allowed to the user's own comments and to comments whose gender code is 1.
        return timelineComment.userId == myUserId || isWoman(timelineComment.gender.toInt())
    }


    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Runs on every edit, including programmatic ones such as the reply prefill and the clear
     * after a post.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // 文字数制限の判定
        val wordLength: Int = s.length
        val maxWordCount = 140

        // 文字数の上限を超えているかどうか
        if (wordLength > maxWordCount) {
            binding.wordCountStr.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
        } else {
            binding.sendButton.isEnabled = true
            binding.wordCountStr.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.label_black
                )
            )
        }

        // Checked after the branch above, so an empty box always ends with send disabled.
        if (wordLength == 0) {
            binding.sendButton.isEnabled = false
        }

        // Shows the characters left, which goes negative past the limit: 145 characters gives -5.
        binding.wordCountStr.text = (maxWordCount - wordLength).toString()
        // Keeps the view model's copy of the draft in step with the box.
        viewModel.setComment(binding.commentEdit.text.toString())

    }

    private fun showBuyPointAlert(message: String) {
        mMainActivity.showPurchaseDialog(message)
    }

    private fun showMenuDialog(userName: String, userId: String) {
        val menuBottomDialog = MenuBottomSheetDialog.from(
            mMainActivity as Activity,
            menuApplicationResultListener,
            userName,
            userId
        )
        // Shown on the parent fragment manager and tagged with this fragment's tag.
        menuBottomDialog.show(parentFragmentManager, this.tag)
    }

    private fun showDeleteTimelineDialog(timeline: Timeline) {
        val menuBottomDialog = DeleteTimelineBottomSheetDialog.from(
            mMainActivity as Activity,
            timeline,
            deleteTimelineResultListener
        )
        menuBottomDialog.show(parentFragmentManager, this.tag)
    }

    private fun isSameUserIdAdYourSelf(userId: String): Boolean {
        // Reads the stored user id through the application context; missing preferences or id
        // count as a different user.
        val prefs = PrefManager.getPreferences(MyApplication.appContext) ?: return false
        val myUserId = prefs.getString("user_id", "") ?: return false

        return myUserId == userId
    }

    private fun navigateToBuyPointFragment() {
        val action = TimelineOwnerFragmentDirections.actionTimelineOwnerFragmentToBuyPointFragment()
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToUserProfileFragment(meetPeople: MeetPeople) {
        ReproTracker.trackEvent("Open user profile page from timeline owner")
        val action =
            TimelineOwnerFragmentDirections.actionTimelineOwnerFragmentToUserProfileFragment(
                meetPeople
            )
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)

    }

    private fun navigateToViewImageFragment(viewImageInfo: ViewImageInfo) {
        val action =
            TimelineOwnerFragmentDirections.actionTimelineOwnerFragmentToViewImageFragment(
                viewImageInfo
            )
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }

    private fun navigateToViewVideoFragment(viewVideoInfo: ViewVideoInfo) {
        val action =
            TimelineOwnerFragmentDirections.actionTimelineOwnerFragmentToViewVideoFragment(
                viewVideoInfo
            )
        Extension.getNavController(mMainActivity as AppCompatActivity).navigate(action)
    }
}
