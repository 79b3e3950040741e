/*
 * Like OneShot, except that each suspending call first receives a command of type T.
 */
package com.zenterio.repository.model

import com.zenterio.repository.LoadResult

interface OneShotWithCommand<T, V> {
    suspend fun getResult(command: T): LoadResult<out V>
}
