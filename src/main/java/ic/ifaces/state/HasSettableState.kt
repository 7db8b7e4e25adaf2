/*
 * A HasState whose state can be assigned; a var property forces State invariant.
 */
package ic.ifaces.state

interface HasSettableState <State> : HasState<State> {

	override var state: State

}
