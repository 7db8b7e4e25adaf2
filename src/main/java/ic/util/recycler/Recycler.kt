/*
 * Pools values by key: get returns the value already bound to a key, or else binds a free pooled
 * value or a newly generated one. recycle moves the values of keys the caller no longer needs back
 * into the free pool, and close tears down both bound and free values. Subclasses supply creation
 * through generateValue and react through onSeize, onRelease and onClose, so a value can be seized
 * and released many times before it is closed.
 */
package ic.util.recycler

import ic.base.throwables.EmptyException
import ic.funs.effector.copy.toList
import ic.ifaces.getter.getter1.Getter1
import ic.ifaces.hascount.HasCount
import ic.ifaces.lifecycle.closeable.Closeable
import ic.struct.collection.ext.reduce.anyOrThrow
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

abstract class Recycler<Key, Value : Any> : Getter1<Value, Key>, Closeable {

    /**
     * Values currently bound to a key; each value sits either here or in unusedValues, never in
     * both.
     */
    private val usedValues: EditableMap<Key, Value> = DefaultEditableMap()
    private val unusedValues: EditableSet<Value> = DefaultEditableSet()

    override fun get(key: Key): Value {

        // A key that already has a value gets the same one back, and onSeize is not called again.
        usedValues[key]?.let { return it }

        // Count unused values, walking them when no count is available
        val unusedCount: Long
        if (unusedValues is HasCount) {
            unusedCount = (unusedValues as HasCount).count
        } else {
            val unusedList: List<Value> = if (unusedValues is List<*>) {
                @Suppress("UNCHECKED_CAST")
                unusedValues as List<Value>
            } else {
                unusedValues.toList()
            }
            var counted = 0L
            for (i in 0L until unusedList.length) {
                unusedList[i]
                counted++
            }
            unusedCount = counted
        }

        // With an empty pool a new value is created instead of reused.
        if (unusedCount == 0L) {

            val value = generateValue()

            usedValues[key] = value
            onSeize(key, value)

            return value
        }

        // Any free value may be picked; the count above was nonzero, so an EmptyException here is
        // turned into a RuntimeException.
        val value = try {
            unusedValues.anyOrThrow
        } catch (e: EmptyException) {
            throw RuntimeException()
        }

        // Removing the value from the pool before binding it stops a second key from receiving the
        // same value.
        unusedValues.remove_2(value)
        usedValues[key] = value
        onSeize(key, value)

        return value
    }

    fun recycle(isInUse: (key: Key) -> Boolean) {

        val keys = usedValues.keys
        val keyList: List<Key> = if (keys is List<*>) {
            @Suppress("UNCHECKED_CAST")
            keys as List<Key>
        } else {
            keys.toList()
        }
        // Example: with keys a and b bound and isInUse true only for a, b's value is released into
        // the pool, and a later get(c) reuses it without calling generateValue.
        for (i in 0L until keyList.length) {
            val key = keyList[i]
            if (isInUse(key)) continue
            // The key came from usedValues itself, so the value is present.
            val value = usedValues[key]!!
            onRelease(value)
            // Storing null unbinds the key, so a later get for it takes a value from the pool.
            usedValues[key] = null
            unusedValues.add(value)
        }

    }

    /**
     * Treats every key as unused, which releases all bound values into the pool without closing
     * them.
     */
    fun recycleAll() { recycle { false } }

    /**
     * Returns the live map, so it reflects later get and recycle calls.
     */
    val used: FiniteMap<Key, Value> get() = usedValues

    override fun close() {

        val keys = usedValues.keys
        val keyList: List<Key> = if (keys is List<*>) {
            @Suppress("UNCHECKED_CAST")
            keys as List<Key>
        } else {
            keys.toList()
        }
        // Bound values are released and then closed; pooled values below were already released
        // when they were recycled, so they are only closed.
        for (i in 0L until keyList.length) {
            val value = usedValues[keyList[i]]!!
            onRelease(value)
            onClose(value)
        }
        usedValues.empty()

        val unusedList: List<Value> = if (unusedValues is List<*>) {
            @Suppress("UNCHECKED_CAST")
            unusedValues as List<Value>
        } else {
            unusedValues.toList()
        }
        for (i in 0L until unusedList.length) onClose(unusedList[i])
        unusedValues.empty()
    }

    /**
     * Called only when the pool has no free value.
     */
    protected abstract fun generateValue(): Value

    /**
     * Called on every binding, whether the value is new or reused.
     */
    protected open fun onSeize(key: Key, value: Value) {}

    protected open fun onRelease(value: Value) {}

    protected open fun onClose(value: Value) {}

}
