package ic.struct.value

import ic.base.escape.skip.Skippable
import kotlin.reflect.KProperty

interface Val <Value: Any?> : Function0<Value> {


    val value : Value
    /**
     * Lets any Val be used as a () -> Value.
     */
    override fun invoke() = value

    /**
     * Never skips here; implementations override it to skip when no value exists.
     */
    @Skippable
    val valueOrSkip get() = value

    /**
     * Lets a Val back a delegated property: `val x by someVal` reads value on every access.
     */
    operator fun getValue (thisRef: Any?, property: KProperty<*>): Value = value


}
