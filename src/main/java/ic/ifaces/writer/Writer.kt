/*
 * Takes items one by one; in lets broader writers stand in.
 */
package ic.ifaces.writer

interface Writer <in Item> {

	fun write (item: Item)

}
