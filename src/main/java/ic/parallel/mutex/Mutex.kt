/*
 * A lock taken with seize and given back with release.
 */
package ic.parallel.mutex

interface Mutex {

	fun seize()

	fun release()

}
