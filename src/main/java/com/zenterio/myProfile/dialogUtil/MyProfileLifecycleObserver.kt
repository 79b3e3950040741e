/*
 * Connects the profile screen to an image-cropping activity: when the owner reaches onCreate it
 * registers a crop contract with the main activity's result registry and keeps the launcher, which
 * selectImage later launches. A successful crop's file path is passed to the view model's avatar
 * update inside a coroutine on the given context. selectImage must run only after onCreate, since
 * the launcher is lateinit.
 */
package com.zenterio.myProfile.dialogUtil

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView
import com.canhub.cropper.CropImageOptions
import com.zenterio.activity.MainActivity
import com.zenterio.myProfile.MyProfileViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MyProfileLifecycleObserver(
    private val mainActivity: MainActivity,
    override val coroutineContext: CoroutineContext,
    internal val viewModel: MyProfileViewModel
) : DefaultLifecycleObserver, CoroutineScope {
    private lateinit var getContent: ActivityResultLauncher<CropImageContractOptions>

    // MainActivity の ActivityResultRegistry に Cropper を登録する
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Passing owner ties the registration to that lifecycle, so the registry drops it when the
        // owner is destroyed.
        val imageCropRequest = mainActivity.activityResultRegistry.register(
            "key",
            owner,
            CropImageContract(),
        ) { result ->
            // 上のコントラクトで選択したものが読み込まれたあとに呼ばれる
            if (result.isSuccessful) {
                val uriFilePath = result.getUriFilePath(mainActivity)
                launch {
                    viewModel.updateAvatar(uriFilePath)
                }
            }
        }
        getContent = imageCropRequest
    }

    // 図を選択してクロップ開始
    fun selectImage(){
        getContent.launch(
            CropImageContractOptions(
                null,
                CropImageOptions(
                    guidelines = CropImageView.Guidelines.ON,
                    aspectRatioX = 1,
                    aspectRatioY = 1,
                    fixAspectRatio = true
                )
            )
        )
    }
}
