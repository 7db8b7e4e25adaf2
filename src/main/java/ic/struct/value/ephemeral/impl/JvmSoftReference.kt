/*
 * Wraps a value in a JVM soft reference exposed as an Ephemeral, where valueOrSkip throws Skip
 * once the referent is cleared.
 */
package ic.struct.value.ephemeral.impl

import ic.base.escape.skip.Skip
import ic.struct.value.ephemeral.Ephemeral
import java.lang.ref.SoftReference

class JvmSoftReference <Value: Any> (
    value: Value
) : SoftReference<Value>(value), Ephemeral<Value> {

    override val value get() = get()

    override val valueOrSkip get() = get() ?: throw Skip.instance

    /**
     * Hash is taken at construction, so it stays the same after clearing.
     */
    private val hashCode = value.hashCode()

    override fun hashCode() = hashCode

}
