/*
 * Gives the host activity's default ViewModel factory on demand, so view models get activity-level
 * creation defaults.
 */
package com.zenterio.live.audience

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class AudienceFragmentActivityViewModelFactoryProducer(private val thisActivityViewModels: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws when the fragment is not attached, so call only after attachment.
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }
}
