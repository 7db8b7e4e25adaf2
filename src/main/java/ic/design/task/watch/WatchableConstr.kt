/*
 * Creates a new BaseWatchable for the requested value type.
 */
package ic.design.task.watch

internal fun <Value> Watchable (): BaseWatchable<Value> = BaseWatchable()
