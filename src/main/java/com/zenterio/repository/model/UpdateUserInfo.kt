package com.zenterio.repository.model

// ユーザー情報更新
interface UpdateUserInfo : OneShotWithCommand<UserInfoToUpdate, UpdateUserInfoResult>
