/*
 * Lazily yields the host activity's ViewModelStore; calling it before the fragment is attached
 * makes requireActivity throw.
 */
package com.zenterio.message

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** от activityViewModels */
class ActivityViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
