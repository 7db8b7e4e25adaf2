/*
 * Holds a value that starts unset: valueOrSkip throws Skip and value throws RuntimeException until
 * the first assignment, after which both return the stored value.
 */
package ic.struct.value.lateinit

import ic.base.escape.skip.Skip

internal class DefaultLateInitVar <Value> : LateInitVar<Value> {

    /**
     * Kept apart from valueField so that assigning null still counts as initialized.
     */
    private var isInitialized = false
    private var valueField: Value? = null

    override val valueOrSkip: Value get() {
        if (isInitialized) {
            @Suppress("UNCHECKED_CAST")
            return valueField as Value
        } else {
            throw Skip.instance
        }
    }

    override var value: Value
        get() {
            if (isInitialized) {
                @Suppress("UNCHECKED_CAST")
                return valueField as Value
            } else {
                throw RuntimeException()
            }
        }
        set(value) {
            // Later assignments overwrite the value; the flag never returns to false.
            valueField = value
            isInitialized = true
        }

}
