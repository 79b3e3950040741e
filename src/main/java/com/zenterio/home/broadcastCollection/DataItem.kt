/*
 * Sealed item type for a list that mixes people entries with single header and ranking rows, each
 * exposing id, last login time and call type.
 */
package com.zenterio.home.broadcastCollection

import com.zenterio.model.MeetPeople

sealed class DataItem {
    abstract val id: String?
    abstract val lastLoginTime: Long
    abstract val callType: String?

    data class MeetPeopleItem(
        val meetPeople: MeetPeople
    ) : DataItem() {
        override val id = meetPeople.userId
        // A blank time becomes 0; any other non-numeric text throws NumberFormatException when the
        // item is built.
        override val lastLoginTime =
            if (meetPeople.lastLoginTime.isBlank()) 0L else meetPeople.lastLoginTime.toLong()
        override val callType = meetPeople.channelInfo?.callType
    }

    /**
     * Both singletons have an empty id, zero time and null callType, so these fields alone cannot
     * tell them apart.
     */
    object HomeRankingItem : DataItem() {
        override val id = ""
        override val lastLoginTime = 0L
        override val callType = null
    }

    object Header : DataItem() {
        override val id = ""
        override val lastLoginTime = 0L
        override val callType = null
    }
}
