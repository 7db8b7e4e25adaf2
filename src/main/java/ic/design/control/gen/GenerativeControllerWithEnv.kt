package ic.design.control.gen

import ic.design.control.StatefulControllerWithEnv

/**
 * A controller that builds its own subject when opened.
 */
interface GenerativeControllerWithEnv <Subject, Environment> : StatefulControllerWithEnv<Subject, Unit, Environment> {

	/**
	 * Opens with a subject built for the environment and returns that subject.
	 */
	fun open (environment: Environment): Subject

}
