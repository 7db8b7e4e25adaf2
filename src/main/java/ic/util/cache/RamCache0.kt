/*
 * Stores one value in plain fields. hasValue separates an empty cache from a stored null, because
 * Value may be nullable. implSet and implClear always write all four fields together, and
 * BaseCache0 wraps every call in the lock declared here.
 */
package ic.util.cache

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.parallel.mutex.Mutex
import ic.parallel.mutex.Synchronized
import ic.util.time.Time

@Suppress("EXPERIMENTAL_API_USAGE")
internal class RamCache0<Value: Any?>: BaseCache0<Value>() {


    private var hasValue = false
    private var valueValue: Value? = null

    private var timeValue = Time.NegativeInfinity
    private var isDiscardedValue = false


    @Skippable
    @Synchronized
    override fun implGetValueOrSkip() =
        if (hasValue) valueValue as Value else throw Skip.instance

    @Skippable
    @Synchronized
    override fun implGetTimeOrSkip(): Time = timeValue

    @Skippable
    @Synchronized
    override fun implIsDiscardedOrSkip(): Boolean = isDiscardedValue

    @Skippable
    @Synchronized
    override fun implSetDiscardedOrSkip(isDiscarded: Boolean) {
        isDiscardedValue = isDiscarded
    }

    @Synchronized
    override fun implSet(value: Value, time: Time, isDiscarded: Boolean) {
        valueValue = value
        timeValue = time
        isDiscardedValue = isDiscarded
        hasValue = true
    }

    @Synchronized
    override fun implClear() {
        hasValue = false
        valueValue = null

        timeValue = Time.NegativeInfinity
        isDiscardedValue = false
    }


    override val mutex = Mutex()


}
