/*
 * A condition whose current truth is read from booleanValue.
 */
package ic.ifaces.condition

interface Condition {

	val booleanValue: Boolean

}
