/*
 * A no-argument producer that always returns the fragment it wraps.
 */
package com.zenterio.message

import androidx.fragment.app.Fragment

/** от viewModels */
class FragmentOwner(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
