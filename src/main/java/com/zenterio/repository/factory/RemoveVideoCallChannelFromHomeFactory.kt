/*
 * Binds RemoveVideoCallChannelFromHome to RemoveVideoCallChannelFromHomeHelper, so Repository sees
 * only the interface.
 */
package com.zenterio.repository.factory

import com.zenterio.api.removeVideoCallChannelFromHome.RemoveVideoCallChannelFromHomeHelper
import com.zenterio.repository.model.RemoveVideoCallChannelFromHome

/**
 * Gives Repository the RemoveVideoCallChannelFromHome implementation to call.
 */
object RemoveVideoCallChannelFromHomeFactory {
    /**
     * A new helper is constructed on every call, so callers share no instance through this
     * factory.
     */
    fun create(): RemoveVideoCallChannelFromHome = RemoveVideoCallChannelFromHomeHelper()
}
