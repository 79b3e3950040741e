/*
 * Shows timeline actions as rows in a RecyclerView through a ListAdapter built with DiffCallback.
 * addSubmitList wraps each TimelineAction in DataItem.ActionItem and passes the list to submitList
 * on the main thread. onCreateViewHolder inflates a row that holds the shared click listener, and
 * onBindViewHolder casts the item back and fills the row. Tapping a row passes its timeline id to
 * that listener.
 */
package com.zenterio.timeline.myActionList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenterio.databinding.ItemMyActionListBinding
import com.zenterio.image.ImageLoader
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.TimelineAction
import com.zenterio.util.MyApplication

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyActionListAdapter(val itemClickListener: ItemClickListener) : ListAdapter<DataItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /** 最後に受け取ったリストの最後尾の位置 */
    private var nearTheBottomPosition = 0

    /** 非同期処理用 */
    private val adapterScope = CoroutineScope(Dispatchers.Default)

    interface ItemClickListener{
        fun onItemClick(timelineId: String)
    }

    /**
     * The private constructor means only from() builds holders, so each one gets an inflated
     * binding and the adapter's listener.
     */
    class ViewHolder private constructor(
            val binding: ItemMyActionListBinding,
            val itemClickListener: ItemClickListener,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(timelineAction: TimelineAction){

            /** Date型に変換 */
            val formatBefore = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)
            // parse throws ParseException, rather than returning null, when the start of
            // actionTime cannot be read as yyyyMMddHHmmss.
            val dateAction = formatBefore.parse(timelineAction.actionTime)

            /** 表記を変えるだけ */
            val format = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.JAPAN)

            binding.actionTime.text  = format.format(dateAction!!)
            binding.name.text = timelineAction.userName
            binding.contentsText.text = timelineAction.commentText

            /** タイムライン投稿者のユーザ名 */
            binding.posterUserNameText.text = timelineAction.posterUserName + "さん"

            /** アバター設定 */
            val avatarUrlStr = MediaUrlBuilder().urlString(
                    img_id = timelineAction.avatarId,
                    img_kind = 1,
            )

            // Loads with the application context rather than the row view's context.
            ImageLoader.load(MyApplication.appContext, avatarUrlStr, binding.avatarImageView)

            /** 選択したcomment行のタイムラインを開く */
            binding.root.setOnClickListener {
                // The listener is set again on every bind, so a recycled row reports the id of the
                // action it now shows.
                itemClickListener.onItemClick(timelineAction.timelineId)
            }
        }

        companion object{
            fun from(parent: ViewGroup, itemClickListener: ItemClickListener): ViewHolder{
                // attachToRoot is false because RecyclerView attaches the row itself.
                val binding = ItemMyActionListBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                )

                return ViewHolder(binding, itemClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is one view type, so every position gets this ViewHolder.
        return ViewHolder.from(parent, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when(holder){
            is MyActionListAdapter.ViewHolder ->{
                /** getItem(position)だけだと、DataItemクラスとして扱われるので、DataItem.ActionItemにする */
                val item = getItem(position) as DataItem.ActionItem
                holder.bind(item.timelineAction)
            }
        }
    }

    /**
     * ViewModelから受け取ったListをDataItem.ActionItemのリストに変換して渡す
     */
    fun addSubmitList(list: List<TimelineAction>) {

        nearTheBottomPosition = list.lastIndex

        // Each action becomes its own ActionItem, whose id is that action's comment id.
        val items = list.map{ DataItem.ActionItem(it)}

        /** submitListはmainでセットする必要あり */
        adapterScope.launch(Dispatchers.Main) {

            withContext(Dispatchers.Main){
                // ListAdapter diffs in the background and applies the result on the main thread.
                // If a newer list is submitted before that diff finishes, the older result is
                // dropped.
                submitList(items)
            }
        }
    }
}
