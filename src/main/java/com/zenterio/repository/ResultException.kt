/*
 * An exception whose message comes from the given failure type, CRASH by default.
 */
package com.zenterio.repository

class ResultException(errorType: ResultFailedType = ResultFailedType.CRASH) : Exception(errorType.message)
