/*
 * Defines the fixed set of entries for the my-page grid. Each entry has a string id, a localized
 * title, a drawable and a badge flag that can be changed. The adapter shows these entries and
 * compares them by id.
 */
package com.zenterio.myPage.gridItem

import androidx.annotation.DrawableRes
import com.zenterio.R
import com.zenterio.util.MyApplication

/**
 * isBudgeVisible is a var on enum constants, so setting it changes the single shared instance that
 * every user sees. Every entry starts at false.
 */
enum class MyPageGridItem(
    val id: String, val title: String, @DrawableRes val imageId: Int, var isBudgeVisible: Boolean
) {
    /**
     * Titles are read through MyApplication.appContext once, when the enum class is first used.
     * That context must be ready by then, and later locale changes do not update the titles.
     */
    DAIRY_BONUS(
        "dairy_bonus",
        MyApplication.appContext.getString(R.string.dairy_bonus),
        R.drawable.icon_dairy_bonus,
        false
    ),
    SETTING("setting", MyApplication.appContext.getString(R.string.setting), R.drawable.icon_spanner, false),
    FOOTPRINTS(
        "footprints",
        MyApplication.appContext.getString(R.string.footprints),
        R.drawable.ic_panel_foot_print,
        false
    ),
    GALLERY("gallery", MyApplication.appContext.getString(R.string.gallery), R.drawable.icon_gallery, false),
    FAVORITE("favorite", MyApplication.appContext.getString(R.string.favorite), R.drawable.icon_good_bold, false),
    BOOKMARK(
        "bookmark",
        MyApplication.appContext.getString(R.string.bookmark),
        R.drawable.icon_bookmark,
        false
    ),
    RANKING("ranking", MyApplication.appContext.getString(R.string.ranking), R.drawable.icon_ranking, false)
}
