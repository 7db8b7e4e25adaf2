package ic.struct.map.finite.fromkmap

/**
 * A [FiniteMapFromKotlinMap] constructor.
 */
internal fun <Key, Value: Any> FiniteMapFromKotlinMap (
        kotlinMap: kotlin.collections.Map<Key, Value>): FiniteMapFromKotlinMap<Key, Value>
= object : FiniteMapFromKotlinMap<Key, Value>() { override val kotlinMap get() = kotlinMap }
