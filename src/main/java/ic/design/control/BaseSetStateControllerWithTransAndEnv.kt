/*
 * Holds a controller's current state and runs hooks when it is first applied or later replaced.
 * The first setState or openWithState initializes it, and later setState calls update it with a
 * transition. Closing clears it, so the next open starts without a state.
 */
package ic.design.control

import ic.app.tier.Tier
import ic.app.tier.tier

abstract class BaseSetStateControllerWithTransAndEnv<Subject, State, Transition, Environment> :
    BaseStatefulControllerWithEnv<Subject, State, Environment>(),
    SetStateControllerWithTransAndEnv<Subject, State, Transition, Environment>
{

    private var isStateApplied = false
    private var stateField : State? = null

    /**
     * Outside production, reading state before any is applied throws an AssertionError naming the
     * class.
     */
    override fun snapshotState(): State {
        val message = (this::class.qualifiedName ?: "Unknown") + ": No state applied"
        if (tier != Tier.Production && !isStateApplied) {
            throw AssertionError(message)
        }
        @Suppress("UNCHECKED_CAST")
        return stateField as State
    }

    /**
     * Initialization runs onInitState, then onSetState, onTransitState and onChangeState, with no
     * old state and a null transition.
     */
    private fun initState(state: State) {
        stateField = state
        isStateApplied = true
        onInitState(state)
        onSetState(state, null)
        onTransitState(null, state, null)
        onChangeState(null, state, null)
    }

    private fun updateState(newState: State, transition: Transition) {
        if (tier != Tier.Production && !isStateApplied) {
            throw AssertionError(null)
        }
        @Suppress("UNCHECKED_CAST")
        val oldState = stateField as State
        stateField = newState
        onSetState(newState, transition)
        onTransitState(oldState, newState, transition)
        // The check uses equals. For example, setting 3 while 3 is held still runs onSetState,
        // onTransitState and onUpdateState, but not onChangeState.
        if (newState != oldState) {
            onChangeState(oldState, newState, transition)
        }
        onUpdateState(oldState, newState, transition)
    }

    protected open fun onInitState(state: State) {}

    final override fun onOpenWithState(state: State) {
        initState(state)
    }

    override fun setState(state: State, transition: Transition) {
        if (isStateApplied) {
            updateState(state, transition)
        } else {
            initState(state)
        }
    }

    protected open fun onSetState(state: State, transition: Transition?) {}

    protected open fun onTransitState(oldState: State?, newState: State, transition: Transition?) {}

    protected open fun onChangeState(oldState: State?, newState: State, transition: Transition?) {}

    protected open fun onUpdateState(oldState: State, newState: State, transition: Transition) {}

    /**
     * After this reset, the next setState or openWithState takes the initialization path again.
     */
    override fun internalOnClose() {
        isStateApplied = false
        stateField = null
    }

}
