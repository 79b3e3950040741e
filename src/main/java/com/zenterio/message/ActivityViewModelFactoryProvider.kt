/*
 * Wraps a fragment as a function yielding its host activity's default ViewModel factory, looked up
 * on each call.
 */
package com.zenterio.message

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the host activity's default ViewModelProvider.Factory for activityViewModels.
 */
class ActivityViewModelFactoryProvider(private val thisActivityViewModels: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws when the fragment is not attached.
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }
}
