/*
 * Lazily supplies the host activity's default ViewModel factory; invoke only while the fragment is
 * attached, since requireActivity throws otherwise.
 */
package com.zenterio.message

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** от activityViewModels */
class ActivityViewModelFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
