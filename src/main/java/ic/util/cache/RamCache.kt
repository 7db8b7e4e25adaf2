/*
 * Keeps each key's State in an EphemeralValuesMap whose values are wrapped in Soft, and reports a
 * key with no State through NotExistsException. Each implSet builds a new State, so storing a
 * value also renews its timestamp and clears its discarded flag.
 */
package ic.util.cache

import ic.base.throwables.NotExistsException
import ic.parallel.mutex.Synchronized
import ic.struct.map.ephemeral.EphemeralValuesMap
import ic.struct.value.ephemeral.Soft
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.time.Time

open class RamCache<Key: Any?, Value> : Cache<Key, Value>() {


    private val map = object : EphemeralValuesMap<Key, State>() {
        override fun initEphemeralValue(value: State) = Soft(value)
    }


    @Synchronized
    @Throws(NotExistsException::class)
    override fun implGetTimeOrThrow(key: Key): Time {
        return map[key]?.time ?: throw NotExistsException
    }


    @Synchronized
    @Throws(NotExistsException::class)
    override fun implGetValueOrThrow(key: Key): Value {
        val state = map[key] ?: throw NotExistsException
        return state.value
    }


    @Synchronized
    override fun implSet(key: Key, value: Value) {
        map[key] = State(value)
    }


    @Synchronized
    override fun implEmpty() {
        map.empty()
    }


    @Synchronized
    override fun implRemove(key: Key) {
        // Assigning null removes the key's entry.
        map[key] = null
    }


    /**
     * A key with no State counts as discarded.
     */
    @Synchronized
    override fun implIsDiscarded(key: Key) = map[key]?.isDiscarded ?: true


    @Synchronized
    override fun implDiscard(key: Key) {
        // Discarding a missing key does nothing.
        map[key]?.also { it.isDiscarded = true }
    }


    @Synchronized
    override fun implDiscardAll() {
        map.forEach { _, value -> value.isDiscarded = true }
    }


    internal inner class State(val value: Value) {
        var isDiscarded = false
        /**
         * Fixed when the State is built, so it marks when the value was stored.
         */
        val time = Time(getCurrentEpochTimeMs())
    }


}
