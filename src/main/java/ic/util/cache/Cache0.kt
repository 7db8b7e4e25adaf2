/*
 * A single mutable cached value that also records its set time and a discard flag, and can be
 * cleared.
 */
package ic.util.cache

import ic.ifaces.mutable.Mutable
import ic.struct.value.Var
import ic.util.time.Time

interface Cache0<Value: Any?>: Var<Value>, Mutable {

    val time: Time

    val isDiscarded: Boolean

    fun discard()

    fun clear()

}
