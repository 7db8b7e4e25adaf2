/*
 * Returns the held value, or, when it reads as null (unset or stored null), computes one with the
 * given function, stores it and returns it.
 */
package ic.struct.value.ext

import ic.ifaces.mutable.Mutable
import ic.struct.value.lateinit.LateInitVar

inline fun <Value> LateInitVar<Value>.getValueOrSetIfNull(
    getValueIfNull: () -> Value
)
:
    Value
{
    // For Mutable receivers the read, the computation and the write all run under its mutex, so
    // two callers of this function cannot both see null and both store; other receivers get no
    // guarding.
    if (this is Mutable) {
        val mutex = mutex
        mutex.seize()
        try {
            val value = getValueOrNull()
            if (value == null) {
                val newValue = getValueIfNull()
                this.value = newValue
                return newValue
            } else {
                return value
            }
        } finally {
            mutex.release()
        }
    } else {
        val value = getValueOrNull()
        if (value == null) {
            val newValue = getValueIfNull()
            this.value = newValue
            return newValue
        } else {
            return value
        }
    }
}
