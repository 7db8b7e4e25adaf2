/*
 * Holds one cached value behind the subclass's `mutex`. Each public member takes that lock and
 * calls a single impl method. Impl methods report an empty cache by throwing Skip, and each member
 * turns Skip into its own fallback: the `value` getter throws, `time` becomes negative infinity,
 * `isDiscarded` becomes false and `discard` does nothing.
 */
package ic.util.cache

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.parallel.mutex.Synchronized
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.time.Time
import ic.parallel.mutex.ext.withLock

internal abstract class BaseCache0<Value>: Cache0<Value> {


    final override val valueOrSkip: Value get() {
        mutex.withLock {
            return implGetValueOrSkip()
        }
    }


    @Skippable
    @Synchronized
    protected abstract fun implGetValueOrSkip(): Value

    @Skippable
    @Synchronized
    protected abstract fun implGetTimeOrSkip(): Time

    @Skippable
    @Synchronized
    protected abstract fun implIsDiscardedOrSkip(): Boolean

    @Skippable
    @Synchronized
    protected abstract fun implSetDiscardedOrSkip(isDiscarded: Boolean)

    @Synchronized
    protected abstract fun implSet(value: Value, time: Time, isDiscarded: Boolean)

    @Synchronized
    protected abstract fun implClear()


    final override var value: Value
        get() {
            mutex.withLock {
                try {
                    return implGetValueOrSkip()
                }
                catch (skip: Skip) {
                    // An empty cache fails with a plain RuntimeException here, so callers that
                    // need to test for absence use valueOrSkip instead.
                    throw RuntimeException()
                }
            }
        }
        set(newValue) {
            mutex.withLock {
                // Every assignment stamps the current epoch milliseconds and resets the discarded
                // flag to false.
                return implSet(newValue, Time(getCurrentEpochTimeMs()), false)
            }
        }


    final override val time: Time
        get() {
            mutex.withLock {
                try { return implGetTimeOrSkip() }
                catch (skip: Skip) { return Time.NegativeInfinity }
            }
        }


    final override val isDiscarded: Boolean get() {
        var result = false
        mutex.withLock {
            // A skipped read returns false, so an empty cache never counts as discarded.
            try { result = implIsDiscardedOrSkip() }
            catch (e: Skip) { return false }
        }
        return result
    }


    final override fun discard() { mutex.withLock {
        try { implSetDiscardedOrSkip(true) }
        catch (e: Skip) { return }
    }}


    final override fun clear() { mutex.withLock {
        implClear()
    }}


}
