/*
 * A zero-argument function object that, when invoked, pops its fragment back to the broadcast
 * collection.
 */
package com.zenterio.live.audience

internal class RemoveRemoteUserCallback(
    private val fragment: AudienceFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.popBackToBroadcastCollectionFragment()
    }
}
