package com.zenterio.repository.factory

import com.zenterio.api.loadFile.LoadFileHelper
import com.zenterio.repository.model.LoadFile

/**
 * Gives Repository the LoadFile implementation to call.
 */
object LoadFileFactory {
    fun create(): LoadFile = LoadFileHelper()
}
