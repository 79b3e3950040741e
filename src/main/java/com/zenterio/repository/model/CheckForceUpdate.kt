package com.zenterio.repository.model

/**
 * モデル
 * アプリの強制更新をする必要があるかをチェック
 */
interface CheckForceUpdate:OneShot<ForceUpdateInfo>
