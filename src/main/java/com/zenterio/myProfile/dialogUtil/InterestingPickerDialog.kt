/*
 * Lets the user edit the profile's interests in a grid of all labels, working on a copy of the
 * view model's list held in a singleton object. The adapter mutates that copy while the dialog is
 * open; the OK button sorts it and sends it to the view model only when it differs from the stored
 * list. onStop rebuilds the copy from the view model, so the next opening starts from saved
 * values.
 */
package com.zenterio.myProfile.dialogUtil

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.GridView
import android.widget.TextView
import com.zenterio.R
import com.zenterio.myProfile.MyProfileViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class InterestingPickerDialog(
    val activity: Activity,
    override val coroutineContext: CoroutineContext,
    val viewModel: MyProfileViewModel
) : Dialog(activity), CoroutineScope {
    object UserEditStore {
        /**
         * Lateinit, so reading it before onCreate assigns it throws; living in an object, it is
         * shared by every dialog instance.
         */
        lateinit var selectedIntersList: MutableList<Int>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.interesting_tag_picker)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)); // 完全に透明

        val dialogOkButton = findViewById<TextView>(R.id.interesting_picker_ok)
        val dialogGridView = findViewById<GridView>(R.id.interesting_picker_grid)

        // 選択済みの好きな物のリストをセット
        // viewModel 内のところから値を取得して代入するようにする
        UserEditStore.selectedIntersList = viewModel.profileInfo.value!!.inters.toMutableList()
        dialogGridView.adapter = InterestPickerGridAdapter(activity, UserEditStore.selectedIntersList)

        // TextViewのクリックリスナーを設定
        dialogOkButton.setOnClickListener {
            // 番号が若い順に並び替える
            UserEditStore.selectedIntersList.sort()
            // リストが変化したときのみ処理させる
            if(UserEditStore.selectedIntersList != viewModel.profileInfo.value!!.inters){
                // -1 を弾く
                UserEditStore.selectedIntersList.removeIf{ it == -1 }
                // store にセットしたものを viewModel に反映させる
                viewModel.updateIntersList(UserEditStore.selectedIntersList)
                // Dialogを閉じる
                dismiss()
            }
            // Dialogを閉じる
            dismiss()
        }
    }



    // dialogが不必要になったとき
    override fun onStop() {
        super.onStop()
        // 選択済みリストを初期化
        UserEditStore.selectedIntersList = viewModel.profileInfo.value!!.inters.toMutableList()
    }
}
