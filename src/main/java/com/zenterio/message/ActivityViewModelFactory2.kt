/*
 * Gives the host activity's default ViewModel factory on demand; calling it before the fragment is
 * attached makes requireActivity throw.
 */
package com.zenterio.message

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** от activityViewModels */
class ActivityViewModelFactory2(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
