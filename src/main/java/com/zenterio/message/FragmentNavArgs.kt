/*
 * Supplies the fragment's argument Bundle on demand, failing fast with IllegalStateException when
 * no arguments were set.
 */
package com.zenterio.message

import android.os.Bundle

import androidx.fragment.app.Fragment

/** от navArgs */
class FragmentNavArgs(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle =
      fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
