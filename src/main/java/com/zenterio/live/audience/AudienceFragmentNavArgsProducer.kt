/*
 * Returns the fragment's argument bundle when invoked, so navigation arguments can be read lazily.
 */
package com.zenterio.live.audience

import android.os.Bundle

import androidx.fragment.app.Fragment

internal class AudienceFragmentNavArgsProducer(private val thisNavArgs: Fragment) :
    () -> Bundle {
    override fun invoke(): Bundle {
        val arguments = thisNavArgs.arguments
        // Throws IllegalStateException when the fragment has no arguments set.
        return arguments
            ?: throw IllegalStateException("Fragment $thisNavArgs has null arguments")
    }
}
