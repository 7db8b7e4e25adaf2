package ic.ifaces.immut

/**
 * Can be made read-only once: after [freeze], changes throw [FrozenException].
 */
interface Freezable {

	val isFrozen: Boolean

	fun freeze()

}
