/*
 * Exposes a count as a Long, so it can exceed Int range.
 */
package ic.ifaces.hascount

interface HasCount {

	val count: Long

}
