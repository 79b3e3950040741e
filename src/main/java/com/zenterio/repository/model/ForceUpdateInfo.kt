/*
 * Reports whether an update is needed; value classes wrap the URL, title and message strings so
 * they can't be swapped.
 */
package com.zenterio.repository.model

data class ForceUpdateInfo(
    val isUpdateNeeded: Boolean,
    val isPlayStore: Boolean = true,
    val url: Url = Url(""),
    val title: Title = Title(""),
    val message: Message = Message(""),
    ) {
    @JvmInline
    value class Url(val url: String)

    @JvmInline
    value class Title(val s: String)

    @JvmInline
    value class Message(val s: String)
}
