/*
 * Command for LoadFile that names, by ID, the file whose video info loads.
 */
package com.zenterio.repository.model

data class LoadFileInfo(
    val fileId: String
)
