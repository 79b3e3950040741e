/*
 * Closed set of socket types, so a when over SocketType can be exhaustive.
 */
package com.zenterio.repository.socket

enum class SocketType{
    PP,
    AUTH,
    ABSENCECALL,
    STK,
    FILE
}
