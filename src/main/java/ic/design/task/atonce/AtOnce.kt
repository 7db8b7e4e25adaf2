/*
 * Completes synchronously: invoking it runs the effect with the subclass-supplied result at once
 * and returns Task.Inactive, as nothing stays pending.
 */
package ic.design.task.atonce

import ic.design.task.Task

abstract class AtOnce <Result> : ((Result) -> Any?) -> Task {

    override fun invoke (
        effect: (Result) -> Any?
    ) : Task {
        effect(result)
        return Task.Inactive
    }

    protected abstract val result : Result

}
