/*
 * Fixes transitions to Unit. It replaces each transition-taking hook with an overload that drops
 * the transition. Assigning state goes through setStateFun to the base setState with Unit.
 */
package ic.design.control

abstract class BaseSetStateControllerWithEnv<Subject, State, Environment> :
    BaseSetStateControllerWithTransAndEnv<Subject, State, Unit, Environment>(),
    SetStateControllerWithEnv<Subject, State, Environment>
{

    final override fun setState(state: State, transition: Unit) {
        super.setState(state, transition)
    }

    /**
     * Calls the superclass setState directly, so the state is initialized on first use and updated
     * after that.
     */
    override fun setStateFun(state: State) {
        super.setState(state, Unit)
    }

    override var state: State
        get() = stateFun
        set(value) {
            setStateFun(value)
        }

    /**
     * On each change, the old-and-new overload runs before the new-state-only overload.
     */
    final override fun onChangeState(oldState: State?, newState: State, transition: Unit?) {
        onChangeState(oldState, newState)
        onChangeState(newState)
    }

    protected open fun onChangeState(state: State) {}

    protected open fun onChangeState(oldState: State?, newState: State) {}

    final override fun onTransitState(oldState: State?, newState: State, transition: Unit?) {
        onTransitState(oldState, newState)
    }

    protected open fun onTransitState(oldState: State?, newState: State) {}

    final override fun onSetState(state: State, transition: Unit?) {
        onSetState(state)
    }

    protected open fun onSetState(state: State) {}

}
