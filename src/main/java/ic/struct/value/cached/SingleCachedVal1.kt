/*
 * Remembers only the latest key and its value without locking. A read with an equal key reuses the
 * value, while any other key recomputes and replaces both.
 */
package ic.struct.value.cached

import ic.struct.value.Val

abstract class SingleCachedVal1 <Key, Value: Any?> : Val<Value> {


    protected abstract val key : Key
    protected abstract fun initValue(key: Key) : Value

    private var cacheKey : Key? = null
    private var cacheValue : Value? = null

    /**
     * Marks the empty state, since a null key can't.
     */
    private var isKeySet : Boolean = false

    override val value: Value get() {
        val key = key
        if (isKeySet) {
            // Keys read as 1, 1, 2, 1 call initValue three times.
            if (cacheKey == key) return cacheValue as Value
            cacheKey = key
            cacheValue = initValue(key)
            return cacheValue as Value
        }
        isKeySet = true
        cacheKey = key
        cacheValue = initValue(key)
        return cacheValue as Value
    }


}
