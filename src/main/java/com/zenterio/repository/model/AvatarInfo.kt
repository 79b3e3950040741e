/*
 * Holds the file path of an avatar as a plain string.
 */
package com.zenterio.repository.model

data class AvatarInfo(val filePath: String)
