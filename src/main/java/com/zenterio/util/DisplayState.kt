package com.zenterio.util

/**
 * Names three display states: created, background and back stack.
 */
enum class DisplayState {
    CREATED,
    BACKGROUND,
    BACKSTACK
}
