/*
 * Adapts a Kotlin map to the finite map type: count, lookup and iteration all delegate to the
 * subclass's kotlinMap, which is read on every call.
 */
package ic.struct.map.finite.fromkmap

import ic.struct.map.finite.BaseFiniteMap

/**
 * A finite map built upon a [Kotlin map][kotlinMap].
 */
internal abstract class FiniteMapFromKotlinMap<Key, Value: Any> internal constructor (): BaseFiniteMap<Key, Value>() {


    protected abstract val kotlinMap: kotlin.collections.Map<Key, Value>


    /**
     * Kotlin's Int size is widened to the Long count.
     */
    override val count get() = kotlinMap.size.toLong()


    override operator fun get(key: Key): Value? = kotlinMap[key]


    override fun forEach(effect: (Key, Value) -> Unit) {
        kotlinMap.forEach { (key, value) -> effect(key, value) }
    }

}
