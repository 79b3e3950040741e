/*
 * Checks and requests the notification and media-read runtime permissions, reading permission
 * state through MyApplication's application context. The request functions use
 * shouldShowRequestPermissionRationale to choose a path. When the flag is false, as on a first
 * request or after the user chose not to be asked again, they ask for the system prompt with a
 * fixed request code. When it is true, a dialog explains the need and offers the app's settings
 * screen. The request code also selects the dialog text, and results arrive in the activity's
 * onRequestPermissionsResult.
 */
package com.zenterio.util

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.zenterio.R
import com.zenterio.util.MyApplication.Companion.appContext

import kotlin.jvm.JvmStatic

class PermissionUtil {

    companion object {
        /**
         * Passed to requestPermissions so the activity can tell the two results apart, and reused
         * by showPermissionDialog to pick its strings.
         */
        private const val REQUEST_PERMISSION_POST_NOTIFICATIONS = 1
        private const val REQUEST_PERMISSION_READ_MULTI_MEDIA = 2

        val postNotificationsGranted: Boolean
            @JvmStatic get() {
                return ContextCompat.checkSelfPermission(
                    appContext.applicationContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            }

        @JvmStatic
        fun setPostNotificationsGranted(activity: Activity) {
            // Example: after one denial the rationale flag is true, so the dialog is shown instead
            // of a second system prompt.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    REQUEST_PERMISSION_POST_NOTIFICATIONS
                )
            } else {
                showPermissionDialog(activity, REQUEST_PERMISSION_POST_NOTIFICATIONS)
            }
        }

        @JvmStatic
        fun checkReadMediaPermission(): Boolean {
            // From API 33, images and video must both be granted, so images granted with video
            // denied returns false. Older versions need only READ_EXTERNAL_STORAGE.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                (ContextCompat.checkSelfPermission(
                    appContext.applicationContext,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            appContext.applicationContext,
                            Manifest.permission.READ_MEDIA_VIDEO
                        ) == PackageManager.PERMISSION_GRANTED)
            } else {
                (ContextCompat.checkSelfPermission(
                    appContext.applicationContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED)
            }
        }

        @JvmStatic
        fun requestReadMediaPermission(activity: Activity) {
            // On API 33 and above, the system prompt is requested if either media permission lacks
            // the rationale flag. For example, video true and images false still requests both,
            // and the dialog appears only when both flags are true.
            val shouldShowRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.READ_MEDIA_VIDEO
                ) || !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            } else {
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }

            if (shouldShowRequest) {
                ActivityCompat.requestPermissions(
                    activity,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        arrayOf(
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_IMAGES
                        )
                    else
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    REQUEST_PERMISSION_READ_MULTI_MEDIA
                )
            } else {
                showPermissionDialog(activity, REQUEST_PERMISSION_READ_MULTI_MEDIA)
            }
        }

        private fun showPermissionDialog(activity: Activity, requestCode: Int) {
            // The builder needs the activity as its window context, while the strings come from
            // appContext.
            val builder = AlertDialog.Builder(activity)

            when (requestCode) {
                REQUEST_PERMISSION_POST_NOTIFICATIONS -> {
                    builder.setTitle(appContext.getString(R.string.not_notification_permission_text))
                    builder.setMessage(appContext.getString(R.string.notification_permission_request_text))
                }

                REQUEST_PERMISSION_READ_MULTI_MEDIA -> {
                    builder.setTitle(appContext.getString(R.string.not_media_permission_text))
                    builder.setMessage(appContext.getString(R.string.media_permission_request_text))
                }

                else -> {
                    builder.setTitle(appContext.getString(R.string.not_access_permission_text))
                    builder.setMessage(appContext.getString(R.string.access_permission_request_text))
                }
            }

            // The positive button opens the app details settings. The negative button passes false
            // to PrefManager.isSaveRequirePostNotificationsPermission before closing, but only for
            // the notification request.
            builder.setPositiveButton(appContext.getString(R.string.permission_setting_text)) { dialogInterface, _ ->
                showDeviceAppSettings()
                dialogInterface.dismiss()
            }
            builder.setNegativeButton(appContext.getString(R.string.cancel)) { dialogInterface, _ ->
                if (requestCode == REQUEST_PERMISSION_POST_NOTIFICATIONS) {
                    PrefManager.isSaveRequirePostNotificationsPermission(false)
                }
                dialogInterface.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
        }

        private fun showDeviceAppSettings() {
            // The package: URI targets this app's own details page. FLAG_ACTIVITY_NEW_TASK is
            // needed because the intent is started from a non-activity context.
            val packageName = "package:" + appContext.packageName
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(packageName))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(intent)
        }
    }

}
