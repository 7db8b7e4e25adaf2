package ic.design.sisi

/**
 * The state an intent leads to, and the action that follows it.
 */
data class StateIntent <out State, out Intent> (

	val state: State,

	val action: Action<Intent> = Action.DoNothing

)
