/*
 * Resolves a ViewModelStore on demand through an owner producer.
 */
package com.zenterio.live.audience

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class AudienceFragmentViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Calls the producer on each invoke, so the owner is looked up at that moment.
        return ownerProducer().viewModelStore
    }
}
