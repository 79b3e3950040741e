/*
 * The three ranking categories that RankingListRequestInfo's requestType field can select.
 */
package com.zenterio.repository.model

enum class RankingListRequestType {
    VIDEO,
    VOICE,
    MESSAGE,
}
