/*
 * Returns the host activity's ViewModelStore on demand; the fragment must be attached, or
 * requireActivity throws.
 */
package com.zenterio.message

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** от activityViewModels */
class ActivityViewModelStore2(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
