/*
 * Runs action once for each index from 0 up to maxThreadsCount, on up to that many workers, and
 * blocks until done.
 */
package ic.parallel.funs.doinparallel

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.annotations.Blocking
import ic.parallel.funs.doinbeam.doInBeamBlocking

@Blocking
fun doInParallel(maxThreadsCount: Int, action: (threadIndex: Int) -> Unit) {
    // Negative counts are rejected only outside the Production tier.
    if (tier != Tier.Production && maxThreadsCount < 0) {
        throw AssertionError(null)
    }
    if (maxThreadsCount == 0) {
        return
    }
    // A single index runs directly on the calling thread.
    if (maxThreadsCount == 1) {
        action(0)
        return
    }
    doInBeamBlocking(
        actionsCount = maxThreadsCount,
        maxThreadsCount = maxThreadsCount,
        action = { thread, actionIndex -> action(actionIndex) }
    )
}
