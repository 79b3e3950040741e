package com.zenterio.repository

import com.zenterio.util.Server
import java.net.URI

/**
 * No network, as the app meets it: the app's Server entry (its own setting) points its main address at a port of
 * this host where nothing listens, while [block] runs; the address is put back afterwards.
 */
object ServerAway {
    inline fun <T> during(block: () -> T): T {
        val server = Server.current()
        val main = server.main
        server.main = "http://${URI(main).host}:1"
        try {
            return block()
        } finally {
            server.main = main
        }
    }
}
