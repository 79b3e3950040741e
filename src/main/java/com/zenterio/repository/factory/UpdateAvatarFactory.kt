package com.zenterio.repository.factory

import com.zenterio.api.updateAvatar.UpdateAvatarHelper
import com.zenterio.repository.model.UpdateAvatar

/**
 * Gives Repository the UpdateAvatar implementation to call.
 */
object UpdateAvatarFactory {
    fun create(): UpdateAvatar = UpdateAvatarHelper()
}
