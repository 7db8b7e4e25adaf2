/*
 * Factories that build a SisiViewController from lambdas instead of a subclass. The first uses the
 * state itself as its ViewState, and the second maps it through getViewState. In both, onOpen runs
 * init and passes its result to invoke. Every intent goes to onIntent together with the controller
 * and the current state.
 */
package ic.gui.control.sisi

import ic.base.throwables.NotNeededException
import ic.design.sisi.StateIntent
import ic.design.sisi.ext.invoke
import ic.gui.view.View
import ic.ifaces.state.HasState

@Suppress("FunctionName")
inline fun <State: Any, Intent: Any> SisiViewController (
	noinline initView: (SisiViewScope<State, Intent>) -> View,
	noinline init: (HasState<State>) -> StateIntent<State, Intent> = { throw NotNeededException },
	noinline onIntent: (SisiViewController<State, Intent, State>, State, Intent) -> StateIntent<State, Intent>
) : SisiViewController<State, Intent, State> {
	return object :
		SisiViewController<State, Intent, State>() {
		override fun onIntent (state: State, intent: Intent): StateIntent<State, Intent>? {
			return onIntent(this, state, intent)
		}
		/**
		 * Identity mapping: here ViewState is State, so views receive the raw state.
		 */
		override fun getViewState (state: State) = state
		override fun onOpen () {
			try {
				invoke(init(this))
			} catch (ignored: NotNeededException) {}
		}
		override fun SisiViewScope<State, Intent>.initView (): View = initView(this)
	}
}

@Suppress("FunctionName")
inline fun <State: Any, Intent: Any, ViewState: Any> SisiViewController (
	noinline getViewState: (State) -> ViewState,
	noinline initView: (SisiViewScope<ViewState, Intent>) -> View,
	noinline init: (HasState<State>) -> StateIntent<State, Intent> = { throw NotNeededException },
	noinline onIntent: (SisiViewController<State, Intent, ViewState>, State, Intent) -> StateIntent<State, Intent>?
) : SisiViewController<State, Intent, ViewState> {
	return object :
		SisiViewController<State, Intent, ViewState>() {
		override fun onIntent (state: State, intent: Intent): StateIntent<State, Intent>? {
			return onIntent(this, state, intent)
		}
		override fun getViewState (state: State) = getViewState(state)
		override fun onOpen () {
			try {
				invoke(init(this))
			} catch (ignored: NotNeededException) {}
		}
		override fun SisiViewScope<ViewState, Intent>.initView (): View = initView(this)
	}
}
