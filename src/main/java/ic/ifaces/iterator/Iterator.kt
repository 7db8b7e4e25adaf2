/*
 * An iterator signals exhaustion by throwing End; skip calls nextOrThrowEnd amount times and lets
 * End propagate.
 */
package ic.ifaces.iterator

import ic.base.throwables.End

interface Iterator<out Item> {

    @Throws(End::class)
    fun skip(amount: Int) {
        for (i in 0 until amount) {
            nextOrThrowEnd()
        }
    }

    @Throws(End::class)
    fun nextOrThrowEnd(): Item
}
