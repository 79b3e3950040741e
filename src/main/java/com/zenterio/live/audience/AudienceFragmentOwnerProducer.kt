/*
 * Returns the given fragment itself as owner, scoping view models to that fragment.
 */
package com.zenterio.live.audience

import androidx.fragment.app.Fragment

internal class AudienceFragmentOwnerProducer(private val thisViewModels: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
