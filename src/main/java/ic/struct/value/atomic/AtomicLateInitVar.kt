/*
 * Holds a variable that can't be read before its first assignment and that may be assigned again
 * afterwards. Every read and write seizes the object's own mutex, so the flag and the stored value
 * are always seen together.
 */
package ic.struct.value.atomic

import ic.base.escape.skip.Skip
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.value.lateinit.LateInitVar

class AtomicLateInitVar <Value: Any?> : LateInitVar<Value>, Mutable {


    override val mutex = Mutex()

    /**
     * A separate flag lets null be a real stored value.
     */
    private var isInitialized = false
    private var valueField : Value? = null

    override val valueOrSkip : Value get() {
        mutex.seize(); try {
            // Before the first assignment, valueOrSkip throws Skip while value throws
            // RuntimeException.
            if (!isInitialized) throw Skip.instance
            return valueField as Value
        } finally { mutex.release() }
    }

    override var value : Value
        get() {
            mutex.seize(); try {
                return if (isInitialized) valueField as Value else throw RuntimeException()
            } finally { mutex.release() }
        }
        set(value) {
            mutex.seize(); try {
                valueField = value
                isInitialized = true
            } finally { mutex.release() }
        }


}
