/*
 * Represents a load outcome: SUCCESS carries content, FAILED carries a failure type.
 */
package com.zenterio.repository

sealed interface LoadResult<out T> {
    data class SUCCESS<T>(val content: T) : LoadResult<T>
    data class FAILED<T>(val type: ResultFailedType) : LoadResult<T>
}
