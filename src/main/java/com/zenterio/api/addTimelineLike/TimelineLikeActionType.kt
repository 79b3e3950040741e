/*
 * Defines the action_type strings that the like response parser recognises.
 */
package com.zenterio.api.addTimelineLike

enum class TimelineLikeActionType(val value: String) {
    ADD_LIKE("add_like"),
    DELETE_LIKE("delete_like")
}
