/*
 * Builds and shows modal alert dialogs for errors, purchase results, forced updates and permission
 * guidance. Each method makes a fresh builder on the given activity and shows it at once. Nothing
 * is kept between calls, so every call adds another dialog. Methods that take a nullable Activity
 * return silently on null. Button handlers pass control to extension helpers that open the store,
 * a web page or app settings, and dismissing the purchase-success alert starts an in-app review
 * request.
 */
package com.zenterio.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.play.core.review.ReviewManagerFactory
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.repository.model.ForceUpdateInfo
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.Extension.Companion.openPlayStore
import com.zenterio.util.Extension.Companion.openWebPage

object CustomAlertDialog {
    /**
     * Uses the AppCompat builder, unlike the other methods, and shows title as the body text with
     * no title row; the dialog stays cancelable.
     */
    fun noticeRtmLiveAlert(activity: Activity, title: String) {
        AlertDialog.Builder(activity)
            .setMessage(title)
            .setPositiveButton("OK", null)
            .create()
            .show()
    }

    /**
     * キャンセル不可のエラーアラート、OK押下時にlistenerを呼ぶ
     */
    fun alertFatalError(activity: Activity?, message: String, listener: (() -> Any)?= null) {
        // A null activity makes the call a no-op: no dialog appears and listener never runs.
        activity ?: return

        val builder = android.app.AlertDialog.Builder(activity)
        builder.setMessage(message)
        // With cancel disabled, back and outside taps do nothing, so pressing OK is the only way
        // out and listener runs whenever the user leaves.
        builder.setCancelable(false)
        builder.setPositiveButton("OK"){_, _ ->
            listener?.invoke()
        }
        builder.show()
    }

    /**
     * これは恐らくアプリ起動に影響のないエラーのアラート
     */
    fun alertNonFatalError(activity: Activity?, message: String) {
        activity ?: return

        val builder = android.app.AlertDialog.Builder(activity)
        builder.setMessage(message)
        // Cancelable and with an empty OK handler, so every way of closing has the same effect.
        builder.setCancelable(true)
        builder.setPositiveButton("OK"){_, _ ->
        }
        builder.show()
    }

    /**
     * 任意のタイトル、メッセージのアラート
     */
    fun alertNonFatalWithTitle(activity: Activity?, title: String, message: String) {
        activity ?: return

        val builder = android.app.AlertDialog.Builder(activity)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton("OK", null)
        builder.show()
    }


    fun alertGuideToGooglePlayStore(activity: Activity?) {
        activity ?: return

        val builder = android.app.AlertDialog.Builder(activity)
        builder.setTitle("アップデートのお願い")
        builder.setMessage("アプリをプレイするにはアップデートが必要となります")
        // Not cancelable, so the store button is the only way to close the dialog.
        builder.setCancelable(false)
        builder.setPositiveButton("Google Play Storeへ移動"){_, _ ->
            activity.openPlayStore()
        }
        builder.show()
    }

    /**
     * Takes MainActivity rather than Activity because the dismiss handler needs getNavController.
     */
    fun alertGetPackageFailure(activity: MainActivity) {
        val builder = android.app.AlertDialog.Builder(activity)

        // The dismiss listener fires on OK and on back or outside taps alike, popping the stack to
        // broadcastCollectionFragment; false keeps that fragment on screen.
        builder.setTitle("アイテム一覧の取得に失敗")
            .setMessage("アイテム一覧の取得に失敗しました")
            .setPositiveButton("確認", null)
            .setOnDismissListener {
                //broadcastCollectionFragmentまで戻る
                activity.getNavController().popBackStack(R.id.broadcastCollectionFragment, false)
            }
            .create()
            .show()
    }

    fun alertBillingServiceDisconnected(activity: Activity) {
        val builder = android.app.AlertDialog.Builder(activity)

        builder.setTitle("GooglePlayとの接続が切断されました")
            .setMessage("前の画面に戻り、購入画面に入り直してください")
            .setPositiveButton("確認"){dialog, which ->

            }
            .create()
            .show()
    }

    /**
     * Not cancelable, so the user must press 確認 to close it.
     */
    fun alertPurchasePending(activity: Activity) {
        val builder = android.app.AlertDialog.Builder(activity)

        builder.setTitle("ポイント購入のコンビニ支払いはまだ完了していません")
            .setMessage("コンビニで現金でのお支払いが完了後にポイントが付与されます")
            .setPositiveButton("確認"){dialog, which ->

            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Closing this dialog in any way, by button or by cancel, starts the review request.
     */
    fun alertPurchaseSuccess(activity: Activity, point: Int, purchaseData: String) {
        val builder = android.app.AlertDialog.Builder(activity)

        builder.setTitle("ポイント追加成功")
            .setMessage("ポイントの追加に成功しました")
            .setPositiveButton("確認"){dialog, which ->

            }
            .setOnDismissListener {
                showInAppReview(activity)
            }
            .create()
            .show()
    }

    private fun showInAppReview(activity: Activity) {
        // The manager is built from the application context, but launchReviewFlow is handed the
        // activity.
        val reviewManager = ReviewManagerFactory.create(MyApplication.appContext)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener {
            // A failed request is dropped silently; no review and no message appear.
            if (it.isSuccessful) {
                val reviewInfo = it.result
                reviewManager.launchReviewFlow(activity, reviewInfo)
            }
        }
    }

    fun alertPurchaseFailure(activity: Activity) {
        val builder = android.app.AlertDialog.Builder(activity)

        builder.setTitle("ポイント追加処理に失敗しました")
            .setMessage("お手数ですが、アプリを再起動してください")
            .setPositiveButton("OK"){dialog, which ->

            }
            .setCancelable(false)
            .create()
            .show()
    }

    fun alertGuideToEmergencyUrl(activity: Activity?, url: String, message: String, title: String) {
        activity ?: return

        val builder = android.app.AlertDialog.Builder(activity)
        builder.setTitle(title)
        builder.setMessage(message)
        // Not cancelable, so leaving the dialog always opens url.
        builder.setCancelable(false)
        builder.setPositiveButton("サイトへ移動"){_, _ ->
            activity.openWebPage(url)
        }
        builder.show()
    }

    fun alertGuide(activity: Activity?, forceUpdateInfo: ForceUpdateInfo) {
        activity ?: return
        // isPlayStore selects the store alert; otherwise the nested url.url, message.s and title.s
        // values feed the web-page alert.
        if (forceUpdateInfo.isPlayStore) {
            alertGuideToGooglePlayStore(activity)
        } else {
            // Arguments follow the callee's order: url, message, then title.
            alertGuideToEmergencyUrl(activity, forceUpdateInfo.url.url, forceUpdateInfo.message.s, forceUpdateInfo.title.s)
        }
    }

    /**
     * 権限の設定画面へ導くアラートを表示する
     */
    fun alertToNavigateNotificationSetting(activity: Activity?, message: String) {
        activity ?: return

        // Cancelable; the cancel button and outside taps only close the dialog.
        android.app.AlertDialog.Builder(activity)
            .setTitle("権限の許可について")
            .setMessage(message)
            .setPositiveButton("設定へ") { _, _ ->
                navigateToNotificationSetting(activity)
            }
            .setNegativeButton("キャンセル"){ _, _ ->
                return@setNegativeButton
            }
            .create()
            .show()
    }

    /**
     * アプリの詳細設定画面へ遷移させる
     */
    private fun navigateToNotificationSetting(activity: Activity) {
        // A package URI such as package:<this app's id> makes the settings screen open this app's
        // own details page.
        val settingIntent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity.packageName, null)
        }
        ContextCompat.startActivity(activity, settingIntent, null)
    }
}
