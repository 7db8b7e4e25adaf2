/*
 * Joins a controller that builds its own subject on open with a set-state controller that also has
 * a Transition type.
 */
package ic.design.control.gen

import ic.design.control.SetStateControllerWithTransAndEnv

interface GenerativeSetStateControllerWithTransAndEnv <Subject, State, Transition, Environment> :
	GenerativeStatefulControllerWithEnv<Subject, State, Environment>,
	SetStateControllerWithTransAndEnv<Subject, State, Transition, Environment>
