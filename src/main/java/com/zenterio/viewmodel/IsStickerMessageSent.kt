/*
 * Passes a raw message to the model's socket write and returns that result.
 */
package com.zenterio.viewmodel

internal suspend fun isStickerMessageSent(model: MessageIOActivityViewModel, message: String) =
        model.socketWriteMessage(message)
