/*
 * Decides once, when the ViewModel is created, whether the news should be shown, and publishes
 * that as a one-shot Event in isNeedDisplayNews. reactionList and errorMessage are exposed
 * read-only, but this code never assigns them.
 */
package com.zenterio.home.broadcastCollection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenterio.model.TimelineReaction
import com.zenterio.util.PrefManager
import com.zenterio.wrapper.Event
import java.util.Calendar
import java.util.Date
import org.apache.commons.lang3.time.DateUtils

class BroadcastCollectionViewModel : ViewModel() {

    private val _isNeedDisplayNews = MutableLiveData<Event<Boolean>>()
    val isNeedDisplayNews: LiveData<Event<Boolean>>
        get() = _isNeedDisplayNews

    private val _reactionList = MutableLiveData<List<TimelineReaction>>()
    val reactionList: LiveData<List<TimelineReaction>>
        get() = _reactionList

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    init {
        checkNeedDisplayNews()
    }

    // お知らせを最後に表示した日が今日より前なら表示が必要と判定する
    private fun checkNeedDisplayNews() {
        // Both dates are cut to the start of their day, so whole calendar days are compared: last
        // shown yesterday at 23:59 gives true at 00:01 today, while last shown earlier today gives
        // false.
        val latestNewsDisplayDate: Date =
            DateUtils.truncate(Date(PrefManager.latestNewsDisplayDate), Calendar.DATE)
        val today: Date = DateUtils.truncate(Date(), Calendar.DATE)
        // Assigning value directly needs the main thread, and here it runs from init.
        _isNeedDisplayNews.value = Event(latestNewsDisplayDate.before(today))
    }

}
