/*
 * Brings the locally stored stickers in line with the category list that the repository returns,
 * running on a shared IO coroutine scope. proceedDiffStickersIO first fetches the category ids. It
 * then deletes each category the DAO reports for deletion and calls saveSticker for each category
 * the DAO reports for download. A repository failure ends the work quietly through a null result,
 * and exceptions go to CrashReporter. categoryOrderMap is filled separately by
 * saveCategoryOrderMap.
 */
package com.zenterio.register

import com.zenterio.database.AppDatabase
import com.zenterio.database.sticker.StickerDao
import com.zenterio.database.sticker.StickerEntity
import com.zenterio.reportCrash.CrashReporter
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.GetStickerCategoryListResult
import com.zenterio.repository.model.GetStickersInfo
import com.zenterio.repository.model.GetStickersResult
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.FileUtil
import com.zenterio.util.MyApplication

import org.json.JSONObject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object GetStickerJob : CoroutineScope {

    /**
     * This one job backs every coroutine this object launches, so cancelling it stops all sync
     * work in progress.
     */
    val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.IO

    private val stickerDao: StickerDao = AppDatabase.getInstance().stickerDao()

    /**
     * Maps each category id to its numeric order. Because it is lateinit, reading it before
     * saveCategoryOrderMap runs throws.
     */
    lateinit var categoryOrderMap: Map<String, Int>

    fun proceedDiffStickersIO() {
        launch {
            try {
                // If the category fetch fails, the whole run ends with no deletes and no
                // downloads.
                val categoryList = getStickerCategoryList() ?: return@launch

                // A null delete list also ends the run, so the downloads are skipped as well.
                val needDeleteList = stickerDao.getNeedDeleteList(categoryList) ?: return@launch
                needDeleteList.forEach {
                    stickerDao.deleteStickerByCategoryId(it)
                }

                stickerDao.getNeedDownloadList(categoryList)?.forEach {
                    saveSticker(it)
                }
            } catch (e: Exception) {
                CrashReporter.reportFailedToDatabaseError("GetNeedDownloadListException : " + e.message)
            }
        }
    }

    suspend fun saveSticker(categoryId: String) {
        // If the sticker fetch fails, this returns without touching files or the database.
        val categorySticker = getStickersByCategoryId(categoryId) ?: return
        try {
            // Files are saved before any rows are inserted, so an exception while saving leaves no
            // rows for this category.
            FileUtil.saveStickerFile(categorySticker)
            val stickerList = getStickerList(categorySticker)
            stickerList.forEach {
                stickerDao.insert(it)
            }
        } catch (e: Exception) {
            CrashReporter.reportFailedToDatabaseError("StickerInsertException : " + e.message)
        }
    }

    private suspend fun getStickerCategoryList() =
        when (val result = Repository.getStickerCategoryList()) {
            is LoadResult.FAILED -> {
                null
            }
            is LoadResult.SUCCESS -> {
                result.content.map { categoryInfo ->
                    categoryInfo.categoryId
                }
            }
        }

    private suspend fun getStickersByCategoryId(stickerCategoryId: String): GetStickersResult? =
        when (val result = Repository.getStickers(GetStickersInfo(stickerCategoryId))) {
            is LoadResult.FAILED -> {
                null
            }
            is LoadResult.SUCCESS -> {
                result.content
            }
        }

    private fun getStickerList(stickerFileInfo: GetStickersResult): List<StickerEntity> {
        val stickerPath: String =
            MyApplication.appContext.filesDir.toString() + "/stickers"
        // The set drops repeated ids and keeps their first order. For example,
        // {"order":["a","b","a"]} with category "c1" gives two entities, with paths ending in
        // /stickers/c1/a.png and /stickers/c1/b.png.
        val jsonArray = JSONObject(stickerFileInfo.order).getJSONArray("order")
        val stickerIdSet = mutableSetOf<String>()
        for (index in 0 until jsonArray.length()) {
            val id = jsonArray.getString(index)
            stickerIdSet.add(id)
        }

        return stickerIdSet.map {
            StickerEntity(
                autoGeneratePrimaryId = 0,
                path = stickerPath + "/" + stickerFileInfo.categoryId + "/" + it + ".png",
                id = it,
                categoryId = stickerFileInfo.categoryId,
                categoryName = stickerFileInfo.categoryName
            )
        }
    }

    fun saveCategoryOrderMap(getStickerCategoryListResultList: List<GetStickerCategoryListResult>) {
        // Each order string must parse as an integer, or toInt throws. If a category id repeats,
        // the last entry wins: orders "2" then "5" for "c1" give c1 to 5.
        categoryOrderMap = getStickerCategoryListResultList.associate { info ->
            info.categoryId to info.order.toInt()
        }
    }
}
