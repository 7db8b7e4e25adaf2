/*
 * Exposes a state; out lets HasState<Sub> stand for HasState<Super>.
 */
package ic.ifaces.state

interface HasState <out State> {

	val state: State

}
