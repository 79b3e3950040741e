package com.zenterio.repository.model

// 直近ログイン情報の更新
interface UpdateLastLoginTime : OneShot<UpdateLastLoginTimeResult>
