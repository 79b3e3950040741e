/*
 * Binds the CheckVideoCallRequestEnable interface to a member of VideoCallRequestRecordStore
 * instead of an api helper class.
 */
package com.zenterio.repository.factory

import com.zenterio.userInfoStore.VideoCallRequestRecordStore
import com.zenterio.repository.model.CheckVideoCallRequestEnable

/**
 * Gives Repository the CheckVideoCallRequestEnable implementation to call.
 */
object CheckVideoCallRequestEnableFactory {
    fun create(): CheckVideoCallRequestEnable = VideoCallRequestRecordStore.RecordChecker
}
