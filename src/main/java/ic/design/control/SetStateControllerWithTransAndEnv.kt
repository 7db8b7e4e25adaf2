/*
 * Adds to a stateful controller a setState that takes a transition value.
 */
package ic.design.control

interface SetStateControllerWithTransAndEnv<Subject, State, Transition, Environment> :
    StatefulControllerWithEnv<Subject, State, Environment>
{

    fun setState(state: State, transition: Transition)

}
