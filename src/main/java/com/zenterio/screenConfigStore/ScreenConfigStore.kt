/*
 * Exposes the saved isPeep preference through a companion-object accessor.
 */
package com.zenterio.screenConfigStore

import com.zenterio.util.PrefManager

class ScreenConfigStore {
    companion object {
        fun canPeep(): Boolean {
            return PrefManager.isPeep
        }
    }
}
