/*
 * Builds an anonymous TransitionCalculator whose two methods just forward to the given lambdas.
 */
package ic.gui.view.switch_.trans

import ic.gui.trans.SimpleTransition

fun <State> TransitionCalculator (
	getState: () -> State,
	calculateTransition: (oldState: State, newState: State) -> SimpleTransition
) = object: TransitionCalculator<State>() {

	// The explicit `.invoke` calls the captured lambda parameter, not this overriding method.
	override fun getState() = getState.invoke()

	override fun calculateTransition (oldState: State, newState: State) =
		calculateTransition.invoke(oldState, newState)

}
