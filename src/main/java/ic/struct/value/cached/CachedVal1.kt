/*
 * Looks up a value for the current key in a map guarded by the object's mutex, with initValue
 * supplying the value for a key that is missing.
 */
package ic.struct.value.cached

import ic.base.escape.skip.Skip
import ic.ifaces.gettersetter.gettersetter1.ext.get
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.value.Val

abstract class CachedVal1 <Value: Any?, Key: Any?> : Val<Value>, Mutable {


    protected abstract fun initValue(key: Key) : Value

    protected abstract val key : Key


    override val mutex = Mutex()

    private val cache : EditableMap<Key, Value> = DefaultEditableMap()

    override val value : Value get() {
        // Reads key once so that the lookup and initValue use the same key.
        val key = key
        // initValue runs while the mutex is held, so concurrent readers wait for it.
        mutex.seize(); try { return cache.get(key) { initValue(key) } }
        finally { mutex.release() }
    }

    override val valueOrSkip: Value get() {
        val key = key
        // Never calls initValue, and skips when the key has no non-null entry.
        mutex.seize(); try { return cache[key] ?: throw Skip.instance }
        finally { mutex.release() }
    }

}
