/*
 * An action run with no argument and no result.
 */
package ic.ifaces.action

interface Action {

	fun run()

}
