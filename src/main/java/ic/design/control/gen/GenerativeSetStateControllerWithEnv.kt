/*
 * Joins a controller that builds its own subject on open with one whose state can be set.
 */
package ic.design.control.gen

import ic.design.control.SetStateControllerWithEnv

interface GenerativeSetStateControllerWithEnv <Subject, State, Environment> :
	GenerativeStatefulControllerWithEnv<Subject, State, Environment>,
	SetStateControllerWithEnv<Subject, State, Environment>
