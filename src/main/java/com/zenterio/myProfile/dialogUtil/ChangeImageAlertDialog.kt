/*
 * Shows a title-less dialog offering a new profile image: the next button dismisses it and asks
 * the observer to start picking and cropping an image, while the close button only dismisses.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import com.zenterio.R

class ChangeImageAlertDialog(
    activity: Activity,
    observer: MyProfileLifecycleObserver,
    isDefaultAvatar: Boolean
) : Dialog(activity) {

    init {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_profile_image_change)

        val nextButton = findViewById<Button>(R.id.next_button)
        val closeButton = findViewById<ImageView>(R.id.close_button)
        // A non-default avatar gets a replaced button label; otherwise the layout's own text
        // stays.
        if(!isDefaultAvatar){
            nextButton.text = "写真を変更"
        }

        nextButton.setOnClickListener {
            dismiss()
            // 画像を選択してクロップを開始する
            observer.selectImage()
        }
        closeButton.setOnClickListener {
            dismiss()
        }
    }

}
