/*
 * Settable-state controller with Unit transitions: assigning state calls setStateFun, and reading
 * it uses stateFun.
 */
package ic.design.control

interface SetStateControllerWithEnv<Subject, State, Environment> :
    SetStateControllerWithTransAndEnv<Subject, State, Unit, Environment>
{

    override var state: State
        get() = stateFun
        set(value) {
            setStateFun(value)
        }

    fun setStateFun(state: State)

}
