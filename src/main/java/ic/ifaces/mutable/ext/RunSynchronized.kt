/*
 * Runs an action with the receiver's mutex held and releases it even when the action throws.
 */
package ic.ifaces.mutable.ext

import ic.ifaces.mutable.Mutable

inline fun <Receiver: Mutable, Result>
Receiver.runSynchronized(action: Receiver.() -> Result): Result {
    val mutex = this.mutex
    mutex.seize()
    try {
        return action()
    } finally {
        mutex.release()
    }
}
