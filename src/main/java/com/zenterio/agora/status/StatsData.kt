package com.zenterio.agora.status

/**
 * One user's latest engine statistics. The network-quality strings are kept for the local user
 * and for each remote user alike, so EventHandler can set them without knowing which one it has.
 */
abstract class StatsData {
    var sendQuality: String = ""
    var recvQuality: String = ""
}
