/*
 * Parcelable wrapper for a reaction list that may be null rather than empty.
 */
package com.zenterio.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimelineReactionList (
    val reactionList: List<TimelineReaction>?
): Parcelable
