/*
 * Computes the value by calling initValue on the first read of value and returns the stored result
 * afterwards, with no locking.
 */
package ic.struct.value.cached

import ic.base.escape.skip.Skip
import ic.struct.value.Val

abstract class CachedVal <Value: Any?> : Val<Value> {


    protected abstract fun initValue() : Value

    private var isInitialized = false
    private var valueField : Value? = null

    override val value : Value get() {
        if (!isInitialized) { valueField = initValue(); isInitialized = true }
        return valueField as Value
    }

    /**
     * Never computes; it skips until a read of value has stored a non-null result.
     */
    override val valueOrSkip: Value get() = valueField ?: throw Skip.instance


}
