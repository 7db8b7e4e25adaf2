/*
 * Pairs a watcher's cache policy with its effect, which is wrapped in ChangesOnlyEffect so that
 * core broadcasts go through that wrapper rather than the raw callback.
 */
package ic.design.task.shared.impl

import ic.design.status.Status
import ic.funs.effect.ChangesOnlyEffect
import ic.util.cache.policy.CachePolicy

class Watcher<Value, Failure> (
    cachePolicy: CachePolicy<Value>,
    effect: (Status<Value, Failure>) -> Any?
) {

    val effect = ChangesOnlyEffect<Status<Value, Failure>>(effect)

    val cachePolicy: CachePolicy<Value> = cachePolicy

}
