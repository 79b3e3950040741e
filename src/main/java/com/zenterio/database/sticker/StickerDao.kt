/*
 * Room data access for stored sticker rows. It covers lookups by category, deleting a category's
 * rows, fetching one sticker's path, listing every row sorted by category name, and inserting with
 * replace-on-conflict. Two default methods compare the category ids held in the table with a list
 * from the server. One picks which categories to download and the other which to delete. Both read
 * the table through getCategoryIdList at call time.
 */
package com.zenterio.database.sticker

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StickerDao {
    @Query("SELECT * FROM StickerEntity WHERE categoryId = :categoryId")
    fun getStickerListByCategoryId(categoryId: String): List<StickerEntity>?

    @Query("SELECT categoryId FROM StickerEntity")
    fun getCategoryIdList(): List<String>?

    @Query("DELETE FROM StickerEntity WHERE categoryId = :categoryId")
    fun deleteStickerByCategoryId(categoryId: String)

    /**
     * Returns the stored path of the row matching both keys, or null when no row matches.
     */
    @Query("SELECT path FROM StickerEntity WHERE id=:id AND categoryId=:categoryId")
    suspend fun getSticker(categoryId: String, id: String): String?

    @Query("SELECT * FROM StickerEntity ORDER BY categoryName ASC ")
    suspend fun getAll(): List<StickerEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(sticker: StickerEntity)

    // サーバーから受け取ったstickerカテゴリリストを比較してデータベースにないカテゴリだけを取得。
    fun getNeedDownloadList(stickerCategoryListOfServer: List<String>): List<String> {
        // The list has one entry per row, so a category with several stickers appears several
        // times.
        val currentCategoryList = getCategoryIdList()
        // If getCategoryIdList returns null, the predicate is false for every id and nothing is
        // reported; e.g. server [a, b] against table [a, a] gives [b].
        return stickerCategoryListOfServer.filter { serverCategoryId ->
            currentCategoryList != null && currentCategoryList.none { dbCategoryId ->
                dbCategoryId == serverCategoryId
            }
        }
    }

    // データベースにあるカテゴリリストとサーバーから受け取ったカテゴリリストを比較してデータベースの方にあるカテゴリリストを取得。
    fun getNeedDeleteList(stickerCategoryListOfServer: List<String>): List<String> {
        // Each table row is checked, so duplicates repeat: table [c, c, a] against server [a]
        // gives [c, c].
        val currentCategoryList = getCategoryIdList() ?: return emptyList()
        return currentCategoryList.filter { dbCategoryId ->
            stickerCategoryListOfServer.none { serverCategoryId ->
                dbCategoryId == serverCategoryId
            }
        }
    }
}
