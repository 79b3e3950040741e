/*
 * Wraps a fragment as a function yielding its host activity's ViewModelStore, resolving the
 * activity only when invoked.
 */
package com.zenterio.message

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the host activity's ViewModelStore for activityViewModels.
 */
class ActivityViewModelStoreProvider(private val thisActivityViewModels: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return thisActivityViewModels.requireActivity().viewModelStore
    }
}
