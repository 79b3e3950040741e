/*
 * Wraps each footprint as a list entry whose id is that footprint's user id.
 */
package com.zenterio.myPage.footPrintList

import com.zenterio.model.FootPrint

//Listにアイテムを登録する型を定義する
sealed class DataItem {
    abstract val id: String
    //足あとの表示
    data class FootprintsListItem(val footPrint: FootPrint): DataItem() {
        override val id: String = footPrint.userId
    }
}
