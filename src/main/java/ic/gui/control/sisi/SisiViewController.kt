/*
 * Controller that holds a State, derives a ViewState from it on each change and refreshes the view
 * while open. View code sees only the ViewState, through a SisiViewScope that sends intents back
 * to this controller.
 */
package ic.gui.control.sisi

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.design.sisi.SisiController
import ic.gui.control.ViewController
import ic.gui.view.View
import ic.ifaces.mutable.Mutable
import ic.ifaces.state.HasSettableState
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class SisiViewController<State: Any, Intent: Any, ViewState: Any>: ViewController(), SisiController<State, Intent>, HasSettableState<State> {

	final override var state: State
		@Suppress("UNCHECKED_CAST")
		get() {
			// Reading the state before it is set is only checked outside production
			if (tier != Tier.Production && !isStateSet) throw AssertionError(null)
			return sisiState as State
		}
		set(value) {
			// An equal state is ignored, so assigning the same value again neither logs nor
			// refreshes the view, while the first assignment always goes through.
			if (isStateSet.not() || sisiState != value) {
				sisiState = value
				// Derived before updateView so the view reads the matching ViewState.
				viewState = getViewState(state = value)
				isStateSet = true
				val logger = globalLogger
				if (logger.isLogLevelEnabled(LogLevel.Debug)) {
					val message = "state: $value"
					// The debug message is written while holding the logger's mutex.
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(LogLevel.Debug, "SisiViewController", message)
					} finally {
						mutex.release()
					}
				}
				if (isOpen) {
					updateView()
				}
			}
		}

	private var isStateSet = false

	private var sisiState: State? = null
	private var viewState: ViewState? = null



	final override fun initView (): View = viewScope.initView()



	protected abstract fun SisiViewScope<ViewState, Intent>.initView (): View

	protected abstract fun getViewState (
		state: State
	): ViewState



	/**
	 * getState reads viewState on every call, so the scope always reflects the latest assignment.
	 */
	@Suppress("UNCHECKED_CAST")
	private val viewScope: SisiViewScope<ViewState, Intent> = SisiViewScope(
		viewScope = this,
		invokeScope = this,
		getState = { viewState as ViewState }
	)

}
