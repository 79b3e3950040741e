/*
 * Fills a grid with the profile's chosen interests, reading the index list from the view model's
 * profile info on every call and turning each index into its label from the shared interest list.
 * A missing or empty list still yields one cell, drawn with the unselected background as a
 * placeholder. Views are recycled through a holder stored in each view's tag.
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
import com.zenterio.model.ProfileInfo
import com.zenterio.myProfile.MyProfileViewModel
import com.zenterio.util.UserProfileUtil

class InterestGridAdapter(
    private val context: Context,
    private val viewModel: MyProfileViewModel
) : BaseAdapter() {
    /**
     * Interest labels, looked up by the integers stored in the profile's inters list.
     */
    private val interestingList = UserProfileUtil.interestingList

    override fun getCount(): Int{
        val inters = viewModel.profileInfo.value?.inters
        // Null or empty still gives one placeholder cell, e.g. inters [2, 5] gives 2 cells and []
        // gives 1.
        return if(inters == null || inters.size == 0) 1
        else inters.size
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
            // ViewHolderを作成してTextViewを保持
            holder = ViewHolder(view.findViewById(R.id.interesting_tag_text))
            view.tag = holder
        }else{
            // convertViewがnullでない場合、再利用するビューのViewHolderを取得
            view = convertView
            // Every view this adapter inflates gets a holder in its tag, so a recycled view can be
            // cast back.
            holder = view.tag as ViewHolder
        }

        // gridViewには選択したタグのみ表示するようにする
        val textView = holder.textView
        // アイテムに対応する好きなものリスト内の好きな物を取得
        val thisInter =
            if(viewModel.profileInfo.value?.inters.isNullOrEmpty()) -1
            else viewModel.profileInfo.value!!.inters[position]
        //　textViewのテキストを対応する好きな物に設定
        if (thisInter != -1) {
            // The stored value is used directly as an index into interestingList, so each stored
            // value must lie within that list.
            textView.text = interestingList[thisInter]
            textView.background = ResourcesCompat.getDrawable(
                textView.context.resources,
                R.drawable.bg_interesting_tag_selected,
                null
            )
        }else{
            // Reached only when inters is null or empty, which getCount limits to position 0.
            textView.text = "未設定"
            textView.background = ResourcesCompat.getDrawable(
                textView.context.resources,
                R.drawable.bg_interesting_tag,
                null
            )
        }
        return view
    }

    // ViewHolderクラスを定義
    class ViewHolder(var textView: TextView)
}
