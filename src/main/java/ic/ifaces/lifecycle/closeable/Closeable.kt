/*
 * An object that can be closed with a single close call.
 */
package ic.ifaces.lifecycle.closeable

interface Closeable {

	fun close()

}
