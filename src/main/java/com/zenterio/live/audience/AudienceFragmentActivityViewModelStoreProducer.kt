/*
 * Gives the host activity's ViewModelStore on demand, so view models are shared across that
 * activity's fragments.
 */
package com.zenterio.live.audience

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class AudienceFragmentActivityViewModelStoreProducer(private val thisActivityViewModels: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws if the fragment has no activity when invoked.
        return thisActivityViewModels.requireActivity().viewModelStore
    }
}
