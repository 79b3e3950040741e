/*
 * Base contract of one suspending call with no input, returning a LoadResult of V.
 */
package com.zenterio.repository.model

import com.zenterio.repository.LoadResult

interface OneShot<V> {
    /**
     * The out projection lets an implementation return a LoadResult of any subtype of V.
     */
    suspend fun getResult(): LoadResult<out V>
}
