package com.zenterio.repository.model

/**
 * メッセージをユーザーボードに投稿する
 */
interface SendBoardMessage : OneShotWithCommand<BoardMessagePostInfo, BoardMessagePostInfo>
