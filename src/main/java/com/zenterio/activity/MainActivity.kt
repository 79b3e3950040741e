/*
 * Hosts the app's navigation graph and bottom tab bar, and handles app-wide events while it is
 * shown. Badge counts from three view models feed the bottom-navigation badges. A call-manager
 * flow routes incoming one-to-one calls to the call screens. A PurchaseHandler listener drives the
 * point-purchase sheets and the progress indicator. The handler is configured in onResume only
 * when a stored token exists, and its package list must arrive through onGetPackageSuccess before
 * showPurchaseDialog shows anything. The activity is its own coroutine scope on the main
 * dispatcher, and both back handling and window flags branch on the current navigation
 * destination.
 */
package com.zenterio.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.badge.BadgeDrawable
import com.zenterio.NavGraphDirections
import com.zenterio.R
import com.zenterio.call.OneToOneCallManager
import com.zenterio.databinding.ActivityMainBinding
import com.zenterio.dialog.purchase.PurchasePointBottomSheetDialog
import com.zenterio.dialog.purchase.PurchasePointBottomSheetForFirstTimeDialog
import com.zenterio.model.CallingInfo
import com.zenterio.point.PurchaseHandler
import com.zenterio.model.PointPackage
import com.zenterio.register.AfterRegisterHowToPlayFragmentDirections
import com.zenterio.util.Constants
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.PermissionUtil
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import com.zenterio.viewmodel.MainActivityViewModel
import com.zenterio.viewmodel.MessageIOActivityViewModel
import com.zenterio.viewmodel.PointViewModel
import com.zenterio.viewmodel.TabBadgeCountActivityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class MainActivity : AppCompatActivity(), CoroutineScope {

    companion object {
        /**
         * These are positions in the bottom navigation menu, not item ids; the badge setters turn
         * them into ids through menu.getItem.
         */
        private const val TIMELINE_TAB = 2
        private const val MY_PAGE_TAB = 4
        private const val MESSAGE_TAB = 1
        /**
         * This caps reconnects in onBillingClientDisconnect. The counter is incremented before the
         * check, so the first 30 disconnects reconfigure the handler and the 31st and later ones
         * do not.
         */
        private const val MAX_COUNT_OF_TRY_TO_CONNECT_GOOGLE_PLAY = 30
    }

    private val pointViewModel: PointViewModel by lazy {
        ViewModelProvider(this).get(PointViewModel::class.java)
    }
    private val messageIOActivityViewModel: MessageIOActivityViewModel by lazy {
        ViewModelProvider(this).get(MessageIOActivityViewModel::class.java)
    }
    private val tabBadgeCountActivityViewModel: TabBadgeCountActivityViewModel by lazy {
        ViewModelProvider(this).get(TabBadgeCountActivityViewModel::class.java)
    }
    private val mainActivityViewModel: MainActivityViewModel by lazy {
        ViewModelProvider(this).get(MainActivityViewModel::class.java)
    }
    /**
     * This is set only by onGetPackageSuccess, in the reverse of the received order.
     * showPurchaseDialog checks isInitialized and does nothing until it is set.
     */
    private lateinit var mPackageList: List<PointPackage>
    var mPurchaseHandler: PurchaseHandler? = null
    /**
     * Created by onStartPurchase; the result callbacks dismiss it only for a user who has
     * purchased before.
     */
    var mProgressDialog: Dialog? = null
    private lateinit var binding: ActivityMainBinding
    /**
     * Built in showPurchaseDialog only for users without a prior purchase, so every dismisser
     * checks isInitialized first.
     */
    private lateinit var mFirstPurchaseDialog: PurchasePointBottomSheetForFirstTimeDialog
    /**
     * Lets a call or stream screen take over the back press for the destinations listed in
     * onBackPressed. Only one listener is held, and a later set replaces it.
     */
    interface OnBackPressedListener {
        fun onBackPressed()
    }
    private var onBackPressedListener: OnBackPressedListener? = null
    fun setOnOnBackPressedListener(onBackPressedListener: OnBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener
    }
    private val mPurchaseListener: PurchaseHandler.PurchaseListener =
        object : PurchaseHandler.PurchaseListener {
            override fun onGetPackageSuccess(packageList: ArrayList<PointPackage>) {
                // Example: packages [A, B, C] are stored as [C, B, A].
                mPackageList = packageList.reversed()
            }

            override fun onGetPackageFailure() {
                CustomAlertDialog.alertGetPackageFailure(this@MainActivity)
                dismissPurchaseDialog()
            }

            override fun onStartPurchase() {
                dismissPurchaseDialog()
                // The purchase sheet is closed first. The progress dialog is then built on the
                // main thread through this activity's scope, and its reference is kept so the
                // result callbacks can dismiss it.
                launch {
                    mProgressDialog = Dialog(this@MainActivity).apply {
                        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //背景を透明にするメソッド
                        setContentView(R.layout.progress)
                        show()
                    }
                }
            }

            override fun onBillingClientDisconnect(code: Int) {
                mNumberOfAttemptsToConnectGooglePlay++
                if (mNumberOfAttemptsToConnectGooglePlay > MAX_COUNT_OF_TRY_TO_CONNECT_GOOGLE_PLAY) return
                // Here this is the listener object itself, so the new handler reports to the same
                // callbacks. The counter is only ever incremented in this class, so the cap
                // applies across all disconnects of this activity instance.
                mPurchaseHandler = PurchaseHandler.configure(this)
            }

            override fun onPurchasePending(code: Int) {
                // The flag is cleared right after the alert is launched, so every later pending
                // result skips both the dismissal and the alert.
                if (!mIsAbleToShowPendingAlert) return
                dismissPurchaseDialog()

                launch {
                    CustomAlertDialog.alertPurchasePending(this@MainActivity)
                }
                mIsAbleToShowPendingAlert = false
            }

            override fun onPurchaseSuccess(point: Int, purchaseData: String) {
                ReproTracker.trackEvent("Complete buy point")
                // The stored flag decides what to dismiss: the first-time sheet for a user with no
                // prior purchase, otherwise the progress dialog. The flag is saved afterwards, so
                // later purchases take the regular path.
                if (!PrefManager.hasPurchasedPoint) {
                    if (::mFirstPurchaseDialog.isInitialized) mFirstPurchaseDialog.dismiss()
                    PrefManager.saveHasPurchasedPoint(true)
                } else {
                    mProgressDialog?.dismiss()
                }
                // The view model receives the point value reported by the handler before the
                // success alert shows it.
                pointViewModel.setPoint(point)
                CustomAlertDialog.alertPurchaseSuccess(this@MainActivity, point, purchaseData)
                mPurchaseHandler?.trackPointPackageReproEvent(purchaseData)
            }

            override fun onPurchaseFailure(code: Int) {
                // Uses the same dialog choice as onPurchaseSuccess, but leaves the purchased flag
                // unchanged.
                if (!PrefManager.hasPurchasedPoint) {
                    if (::mFirstPurchaseDialog.isInitialized) mFirstPurchaseDialog.dismiss()
                } else {
                    mProgressDialog?.dismiss()
                }
                launch {
                    CustomAlertDialog.alertPurchaseFailure(this@MainActivity)
                }
            }
        }
    var mIsAbleToShowPendingAlert = true //保留中のダイアログを一度しか出さない為のフラグ
    private var mNumberOfAttemptsToConnectGooglePlay = 0
    private lateinit var mPurchaseDialog: PurchasePointBottomSheetDialog
    val job = Job()
    /**
     * Every launch in this class runs on the main thread under job, so UI work in the listener
     * callbacks happens on the main thread whichever thread invokes them.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setBottomNavigationView()
        // Stores the running app's package name in Constants.FIRST_VIDEO_PACKAGE on each creation.
        Constants.FIRST_VIDEO_PACKAGE = packageName

        // The badge and call observers are registered first; then the view model is asked to check
        // the daily-bonus and gallery badge counts.
        setBadgeObserver()
        setCallManagerObserver()
        tabBadgeCountActivityViewModel.checkCountOfBudgeDailyBonus()
        tabBadgeCountActivityViewModel.checkCountOfBudgeGallery()
        requestNotificationPermissionDialog()

    }

    //requestNotificationPermissionDialogでモーダルがクリックされて復帰したときに呼ばれる
    override fun onResume() {
        super.onResume()
        mainActivityViewModel.updateLastLoginTime()
        // Without a stored token, no handler is configured on this resume. With one, a fresh
        // handler is configured on every resume.
        if (PrefManager.getPreferencesString(this, "token").isEmpty()) return
        mPurchaseHandler = PurchaseHandler.configure(mPurchaseListener)
    }

    override fun onDestroy() {
        // Ends the billing connection of the handler currently held in mPurchaseHandler.
        mPurchaseHandler?.billingEndConnection()
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The destination decides what back does. Top-level screens ask before exiting. Call and
        // stream screens defer to the registered listener, so nothing happens if none is set. The
        // post-registration tutorial moves forward to the broadcast list. Every other screen pops
        // the back stack.
        val id: Int? = Extension.getNavController(this).currentDestination?.id
        when (id) {
            R.id.firstFragment,
            R.id.broadcastCollectionFragment,
            R.id.myPageFragment -> {
                showExitAppAlert()
            }
            R.id.audienceFragment,
            R.id.peepFragment,
            R.id.inVideoCallingFragment,
            R.id.inComingVideoCallFragment,
            R.id.outGoingCallFragment,
            R.id.standbyVideoCallerFragment -> {
                onBackPressedListener?.onBackPressed()
            }
            R.id.afterRegisterHowToPlayFragment -> {
                navigateHowToPlayFragmentToBroadcastCollectionFragment()
            }
            else -> {
                Extension.getNavController(this).popBackStack()
            }
        }
    }

    /**
     * FLAG_SECURE blocks screenshots and keeps content off non-secure displays. Live and in-call
     * screens also keep the screen on, media and profile screens get only FLAG_SECURE, and any
     * other destination clears both flags. The destination is read at call time, so this must run
     * after navigating to apply to the new screen.
     */
    fun addInvalidFlagsToStreamScreen() {
        val id: Int? = Extension.getNavController(this).currentDestination?.id
        when (id) {
            R.id.broadcastUserFragment,
            R.id.audienceFragment,
            R.id.peepFragment,
            R.id.inVoiceCallingFragment,
            R.id.inVideoCallingFragment -> {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            }
            R.id.userProfileFragment,
            R.id.messageFragment,
            R.id.viewVideoFragment,
            R.id.viewImageFragment,
            R.id.galleryFragment -> {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            else -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            }
        }
    }

    private fun setCallManagerObserver() {
        launch {
            // Collection restarts each time the activity reaches STARTED and is cancelled when it
            // drops below, so calls are not routed while the activity is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                OneToOneCallManager.receivedCallingInfo.collect {
                    if (it == null) return@collect
                    // This may suspend while the splash screen is shown. When it returns false,
                    // receivedIncomingCall is not called. Channel types other than video and voice
                    // navigate nowhere but are still acknowledged.
                    if (isReadyToBeCalled()) {
                        when (it.channelInfo.channelType) {
                            OneToOneCallManager.CallType.VIDEO.type -> {
                                navigateToInComingVideoCallFragment(it)
                            }
                            OneToOneCallManager.CallType.VOICE.type -> {
                                navigateToInComingVoiceCallFragment(it)
                            }
                        }
                        OneToOneCallManager.receivedIncomingCall()
                    }
                }
                OneToOneCallManager.errorMessage.collect {
                    it?.contentIfNotHandled?.let {
                        CustomAlertDialog.alertNonFatalError(this@MainActivity, it)
                    }
                }
            }
        }
    }

    private suspend fun navigateToInComingVideoCallFragment(callingInfo: CallingInfo) {
        // withContext keeps navigation on the main thread whatever the caller's dispatcher; the
        // CallingInfo becomes the destination's argument.
        return withContext(Dispatchers.Main) {
            with(NavGraphDirections.actionToInComingVideoCallFragment(callingInfo)) {
                Extension.getNavController(this@MainActivity).navigate(this)
            }
        }
    }

    private suspend fun navigateToInComingVoiceCallFragment(callingInfo: CallingInfo) {
        return withContext(Dispatchers.Main) {
            with(NavGraphDirections.actionToInComingVoiceCallFragment(callingInfo)) {
                Extension.getNavController(this@MainActivity).navigate(this)
            }
        }
    }

    private fun navigateHowToPlayFragmentToBroadcastCollectionFragment() {
        // Reached from back on the tutorial screen, so back moves forward to the broadcast list
        // instead of popping.
        with( AfterRegisterHowToPlayFragmentDirections.actionAfterRegisterHowToPlayFragmentToBroadcastCollectionFragment()) {
            Extension.getNavController(this@MainActivity).navigate(this)
        }
    }
    private fun showExitAppAlert() {
        // Confirming finishes the activity; cancel only closes the dialog.
        val dialog = AlertDialog.Builder(this)
            .setMessage("アプリを終了しますか？")
            .setPositiveButton("OK") { _, _ -> finish() }
            .setNegativeButton("キャンセル", null)
            .create()
        dialog.show()

    }

    private fun setBottomNavigationView() {
        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController


        // Only the five tab root destinations show the bottom bar. Any other screen hides it with
        // GONE, so the bar takes no layout space there.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.broadcastCollectionFragment,
                R.id.timelineFragment,
                R.id.messageListFragment,
                R.id.boardMessageFragment,
                R.id.myPageFragment -> {
                    binding.bottomNav.visibility = View.VISIBLE
                }
                else -> {
                    binding.bottomNav.visibility = View.GONE
                 }
            }
        }
    }

    private fun setBadgeObserver() {
        messageIOActivityViewModel.receivedMessageBadgeNum.observe(
            this) { badgeNum: Int ->
            /** 未開封ギャラリーがあるときは、マイページタブにバッヂを追加 */
            if (PrefManager.hasSentLatestUnOpenedGallery)
                // This runs on every message badge update. It replaces whatever count the my-page
                // map observer last set with 1, until that observer fires again.
                setBottomNavMyPageBadge(1)
            setBottomNavMessageBadge(badgeNum)

        }
        tabBadgeCountActivityViewModel.myPageBadgeMap.observe(this, Observer {
            // A null map counts as 0; otherwise the values are summed, so {a=2, b=3} shows 5.
            val badgeNum = it?.values?.sum() ?: 0
            setBottomNavMyPageBadge(badgeNum)
        })
        tabBadgeCountActivityViewModel.timelineBadgeNum.observe(this, Observer
        { badgeNum ->
            setBottomNavTimelineBadge(badgeNum)
        })
    }

    private fun setBottomNavMyPageBadge(badgeNum: Int) {
        val myPageId: Int = binding.bottomNav.menu.getItem(MY_PAGE_TAB).itemId
        val badge: BadgeDrawable = binding.bottomNav.getOrCreateBadge(myPageId)
        // A count of 0 or below hides the badge; verticalOffset shifts it by 12 pixels.
        badge.isVisible = badgeNum > 0
        badge.number = badgeNum
        badge.backgroundColor = Color.RED
        badge.verticalOffset = 12
    }

    private fun setBottomNavTimelineBadge(badgeNum: Int) {
        // No number is set, so this badge shows as a plain dot whenever the count is positive.
        val myPageId: Int = binding.bottomNav.menu.getItem(TIMELINE_TAB).itemId
        val badge: BadgeDrawable = binding.bottomNav.getOrCreateBadge(myPageId)
        badge.isVisible = badgeNum > 0
        badge.backgroundColor = Color.RED
        badge.verticalOffset = 12
    }

    private fun setBottomNavMessageBadge(badgeNum: Int) {
        val messageId: Int = binding.bottomNav.menu.getItem(MESSAGE_TAB).itemId
        val badge: BadgeDrawable = binding.bottomNav.getOrCreateBadge(messageId)
        badge.isVisible = badgeNum > 0
        badge.number = badgeNum
        badge.backgroundColor = Color.RED
        badge.verticalOffset = 12
    }

    /**
     * While the splash screen is shown, it waits one second and calls itself again, so it returns
     * only after splash ends. A missing destination or the first, sign-in and sign-up screens give
     * false; any other destination gives true.
     */
    private suspend fun isReadyToBeCalled() : Boolean {
        val id = Extension.getNavController(this).currentDestination?.id
        return when(id) {
            R.id.splashFragment -> {
                delay(1000)
                isReadyToBeCalled()
            }
            null,
            R.id.firstFragment,
            R.id.signinFragment,
            R.id.signupFragment -> {
                false
            }
            else -> {
                true
            }
        }
    }

    private fun dismissPurchaseDialog() {
        // The stored purchase flag decides which sheet could be open, and isInitialized guards
        // against a sheet that was never created.
        if (!PrefManager.hasPurchasedPoint) {
            if (::mFirstPurchaseDialog.isInitialized) mFirstPurchaseDialog.dismiss()
        } else {
            if (::mPurchaseDialog.isInitialized) mPurchaseDialog.dismiss()
        }
    }

    fun showPurchaseDialog(message: String) {
        if (!::mPackageList.isInitialized) return
        if (!PrefManager.hasPurchasedPoint) {
            // Picks positions 2, 4 and 3 of the reversed list, so at least five packages are
            // needed. For example, received [P0..P4] is stored as [P4, P3, P2, P1, P0], which
            // yields P2, P0, P1.
            val indexOfFirstPurchaseDialog = listOf(2, 4, 3)
            val packages =
                indexOfFirstPurchaseDialog.map { index -> mPackageList[index] }
            mFirstPurchaseDialog = PurchasePointBottomSheetForFirstTimeDialog.from(
                this, packages,
                message
            )
            mFirstPurchaseDialog.show(supportFragmentManager, "firstPurchaseDialog")
        } else {
            // Users who have purchased before get the full reversed package list.
            mPurchaseDialog = PurchasePointBottomSheetDialog.from(this, mPackageList, message)
            mPurchaseDialog.show(supportFragmentManager, "purchaseDialog")
        }
    }

    private fun requestNotificationPermissionDialog() {
        // The notification permission exists only from Android 13 (TIRAMISU), so older versions do
        // nothing. When it is not yet granted, PermissionUtil is called only if the stored
        // preference asks for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtil.postNotificationsGranted) return
            if (PrefManager.isRequirePostNotificationsPermission) {
                PermissionUtil.setPostNotificationsGranted(this)
            }
        }
    }

}
