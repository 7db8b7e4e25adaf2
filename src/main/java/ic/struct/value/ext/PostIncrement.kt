/*
 * Adds one to a Long Var and returns the previous value, so 5 is returned while the var becomes 6;
 * Long.MAX_VALUE wraps to Long.MIN_VALUE.
 */
package ic.struct.value.ext

import ic.ifaces.mutable.Mutable
import ic.struct.value.Var

inline fun Var<Long>.postIncrement(): Long {
    // Mutable receivers hold their mutex so the read and write are not interleaved.
    if (this is Mutable) {
        val mutex = mutex
        mutex.seize()
        try {
            val value = value
            this.value = value + 1
            return value
        } finally {
            mutex.release()
        }
    } else {
        val value = value
        this.value = value + 1
        return value
    }
}
