/*
 * Shows every interest label as a toggleable tag and edits the caller's index list in place as
 * tags are tapped. Selection lives both in that list and in each holder's isSelected flag, with
 * the background drawable mirroring it. Both are rebuilt from the list whenever a view is created
 * or reused, and the click handler flips them together. Because the list is shared by reference,
 * its owner sees each tap at once.
 */
package com.zenterio.myProfile.dialogUtil

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.zenterio.R
import com.zenterio.util.UserProfileUtil

class InterestPickerGridAdapter(
    private val context: Context,
    private val intersSelectList: MutableList<Int>
): BaseAdapter() {
    private val interestingList = UserProfileUtil.interestingList

    override fun getCount(): Int {
        // One cell per label, whatever is selected.
        return interestingList.size
    }

    override fun getItem(position: Int): Any {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        // convertViewがnullの場合、新しいビューを作成する
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.interesting_tag_item, parent, false)
            // intersSelectListに対応するindexがあるときは選択済みとして表示
            if ( intersSelectList.contains(position) ){
                // ViewHolderを作成してTextViewを保持
                holder = ViewHolder(view.findViewById(R.id.interesting_tag_text), true)
                // 選択済みの背景にしておく
                holder.textView.background = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.bg_interesting_tag_selected, // 選択済み
                    null
                )
            }else{
                // ViewHolderを作成してTextViewを保持
                holder = ViewHolder(view.findViewById(R.id.interesting_tag_text), false)
            }
            // isSelected and the background are set at inflation and again on reuse; in between the
            // click handler keeps them in step.
            view.tag = holder
        }else{
            // convertViewがnullでない場合、再利用するビューのViewHolderを取得
            view = convertView
            holder = view.tag as ViewHolder
            // A reused view may have shown another position, so its flag and background are
            // recomputed from the list rather than kept.
            holder.isSelected = intersSelectList.contains(position)
            holder.textView.background = ResourcesCompat.getDrawable(
                context.resources,
                if (holder.isSelected) R.drawable.bg_interesting_tag_selected else R.drawable.bg_interesting_tag,
                null
            )
        }

        // pickerGridViewには全部表示させる
        val textView = holder.textView
        //　textViewのテキストを対応する好きな物に設定
        textView.text = interestingList[position]
        // tag押したとき
        textView.setOnClickListener {
            // 選択済みかどうか
            if (holder.isSelected) {
                // unselectedにする
                it.background = ResourcesCompat.getDrawable(
                    textView.context.resources,
                    R.drawable.bg_interesting_tag, // 未選択
                    null
                )
                // 選択済みリストからこのindexを削除
                intersSelectList.removeIf{ it == position }
            }else{
                // selectedにする
                it.background = ResourcesCompat.getDrawable(
                    textView.context.resources,
                    R.drawable.bg_interesting_tag_selected, // 選択済み
                    null
                )
                // 選択済みリストにこのindexを追加
                intersSelectList.add(position)
            }
            // Flipping after the list change keeps flag and list in step, e.g. tapping unselected
            // position 3 adds 3 and sets the flag true, so the next tap removes it.
            holder.isSelected = !holder.isSelected
        }
        return view
    }

    // ViewHolderクラスを定義
    class ViewHolder(var textView: TextView, var isSelected: Boolean)
}
