/*
 * Holds the text of a new board post along with its category type.
 */
package com.zenterio.repository.model

data class BoardMessagePostInfo(
    val boardMessageType: BoardMessageType,
    val message: String,
)
