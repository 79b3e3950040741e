package com.zenterio.repository.model

/**
 * アバター更新
 */
interface UpdateAvatar : OneShotWithCommand<AvatarInfo, UpdateAvatarResult>
