package ic.design.control.gen

import ic.design.control.StatefulControllerWithEnv

/**
 * A stateful controller that builds its own subject when opened.
 */
interface GenerativeStatefulControllerWithEnv <Subject, State, Environment> : StatefulControllerWithEnv<Subject, State, Environment> {

	/**
	 * Opens with a subject built for the environment and returns that subject.
	 */
	fun open (environment: Environment): Subject

	/**
	 * Opens as [open] does, then applies the state.
	 */
	fun openWithState (state: State, environment: Environment): Subject

}
