/*
 * Bridges a channel member-list lookup back into a suspended coroutine. It resumes with whether
 * the given partner is among the members, or with null when the lookup fails.
 */
package com.zenterio.agora.rtm

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannelMember
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CheckPartnerExistsInChannelCallback(private val cont: Continuation<Boolean?>, private val partnerId: String): ResultCallback<MutableList<RtmChannelMember>> {
    override fun onSuccess(members: MutableList<RtmChannelMember>?) {
        // A null member list counts as the partner being absent, so it gives false, not null; only
        // onFailure produces null.
        val isExists = members?.firstOrNull { it.userId == partnerId } != null
        cont.resume(isExists)
    }

    // null tells the caller that the member list could not be fetched
    override fun onFailure(errorInfo: ErrorInfo?) {
        cont.resume(null)
    }
}
