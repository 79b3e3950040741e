/*
 * Defines one enum constant per backend environment, each bundling base URLs for the API, board,
 * static files and web pages with the chat host and port and the SIP host and port. Callers get
 * the active environment through Server.current(), which returns the constant fixed by the build
 * configuration, and then read its fields to build addresses. Only the chosen constant is used at
 * runtime; the others exist so a different build can select them.
 */
package com.zenterio.util

import com.zenterio.BuildConfig

/**
 * All fields except sipPort are var, so code may reassign them at runtime; since each enum
 * constant is a single shared instance, such a change is seen by every user of that constant for
 * the rest of the process. chatPort is an Int while sipPort is a String, so callers convert as
 * needed.
 */
enum class Server(
        var main: String,
        var api: String,
        var titan: String,
        var board: String,
        var staticFile: String,
        var web: String,
        var chatAddress: String,
        var chatPort: Int,
        var sipAddress: String,
        val sipPort: String
) {

    PRODUCTION(
            main = "http://api.app-one.example:9119",
            api = "http://api.app-one.example:9119",
            titan = "http://board.app-two.example",
            board = "http://titan.app-two.example",
            staticFile = "http://api.app-one.example:9117",
            web = "http://app.app-two.example",
            chatAddress = "main.app-two.example",
            chatPort = 9118,
            sipAddress = "203.0.113.10",
            sipPort = "5080"
    ),

    STAGING(
            main = "http://stg.app-one.example:9119",
            api = "http://stg.app-one.example:9119",
            titan = "http://board.app-three.example",
            board = "http://titan.app-three.example",
            staticFile = "http://stg.app-one.example:9117",
            web = "http://user.app-three.example",
            chatAddress = "app.app-three.example",
            chatPort = 9118,
            sipAddress = "203.0.113.10",
            sipPort = "5080"
    ),

    STAGING_FIRST(
            main = "http://first.app-one.example:9119",
            api = "http://first.app-one.example:9119",
            titan = "http://board.app-three.example",
            board = "http://titan.app-three.example",
            staticFile = "http://first.app-one.example:9117",
            web = "http://user.app-three.example",
            chatAddress = "first.app-one.example",
            chatPort = 9118,
            sipAddress = "203.0.113.10",
            sipPort = "5080"
    ),

    STAGING_SECOND(
            main = "http://second.app-one.example:9119",
            api = "http://second.app-one.example:9119",
            titan = "http://board.app-three.example",
            board = "http://titan.app-three.example",
            staticFile = "http://second.app-one.example:9117",
            web = "http://user.app-three.example",
            chatAddress = "second.app-one.example",
            chatPort = 9118,
            sipAddress = "203.0.113.10",
            sipPort = "5080"
    ),

    STAGING_THIRD(
            main = "http://third.app-one.example:9119",
            api = "http://third.app-one.example:9119",
            titan = "http://board.app-three.example",
            board = "http://titan.app-three.example",
            staticFile = "http://third.app-one.example:9117",
            web = "http://user.app-three.example",
            chatAddress = "third.app-one.example",
            chatPort = 9118,
            sipAddress = "203.0.113.10",
            sipPort = "5080"
    ),

    /**
     * Points every endpoint at one local host and uses SIP port 5060 rather than the 5080 used by
     * every other constant.
     */
    LOCAL(
    main = "http://192.168.100.33:9119",
    api = "http://192.168.100.33:9119",
    titan = "http://192.168.100.33",
    board = "http://192.168.100.33",
    staticFile = "http://192.168.100.33:9117",
    web = "http://192.168.100.33",
    chatAddress = "192.168.100.33",
    chatPort = 9118,
    sipAddress = "192.168.100.33",
    sipPort = "5060"
    );

    companion object {
        // The target server is chosen at build time
        fun current(): Server {
            // BuildConfig.SERVER_VERSION must be typed as one of these constants for this return
            // to compile.
            return BuildConfig.SERVER_VERSION
        }
    }
}
