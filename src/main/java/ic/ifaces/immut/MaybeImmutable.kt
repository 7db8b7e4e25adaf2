/*
 * Reports through isImmutable whether this object may never be changed.
 */
package ic.ifaces.immut

interface MaybeImmutable {

	val isImmutable: Boolean

}
