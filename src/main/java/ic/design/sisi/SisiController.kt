package ic.design.sisi

import ic.design.sisi.ext.invoke
import ic.ifaces.state.HasSettableState

/**
 * A state-intent controller: each intent gives a new state and an action (see [onIntent]).
 */
interface SisiController <State, Intent> : SisiInvokeScope<Intent>, HasSettableState<State> {

	/**
	 * The state and action the intent leads to from the given state, or null to leave both as
	 * they are.
	 */
	fun onIntent (state: State, intent: Intent): StateIntent<State, Intent>?

	override fun invoke (intent: Intent) {
		val stateIntent = onIntent(state, intent) ?: return
		invoke(stateIntent)
	}

	/**
	 * Applies the state, then runs the action.
	 */
	operator fun invoke (stateIntent: StateIntent<State, Intent>) {
		state = stateIntent.state
		invoke(stateIntent.action)
	}

}
