package ic.ifaces.mutable

import ic.parallel.mutex.Mutex

/**
 * An object whose state changes; readers and writers hold [mutex] to see it whole.
 */
interface Mutable {

	val mutex: Mutex

}
