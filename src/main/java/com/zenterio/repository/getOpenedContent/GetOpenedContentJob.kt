/*
 * Fetches the opened-content file id list from Repository on the IO dispatcher, records each id as
 * purchased in PrefManager, then marks the load complete. A failed result leaves preferences
 * untouched, so the completion flag stays unset.
 */
package com.zenterio.repository.getOpenedContent

import com.zenterio.repository.LoadResult
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.PrefManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class GetOpenedContentJob: CoroutineScope {
    private val job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.IO

    companion object{
        fun isLoadedOpenedContent(): Boolean{
            // True only when a token is present and the completion flag is still unset, so callers
            // can tell whether execute is still needed.
            return PrefManager.token.isNotEmpty() && !PrefManager.isLoadedOpenedContent()
        }
    }

    fun execute(){
        launch{
            val result = Repository.getOpenedContent()
            when(result){
                is LoadResult.FAILED -> {}
                is LoadResult.SUCCESS -> saveOpenedContentFileId(result.content)
            }
        }
    }


    private fun saveOpenedContentFileId(fileIdList: ArrayList<String>){
        for(iterator in fileIdList){
            PrefManager.saveFilePurchased(iterator)
        }
        PrefManager.completeLoadOpenedContent()
    }
}
