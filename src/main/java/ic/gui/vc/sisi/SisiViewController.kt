/*
 * Controller whose view follows a state. Setting state maps it to a view state through
 * getViewState, logs it at debug level and refreshes all views while open. The view is built in a
 * SisiViewScope that reads the current view state and sends intents to this controller.
 */
package ic.gui.vc.sisi

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.design.sisi.SisiController
import ic.gui.vc.ViewController
import ic.gui.view.View
import ic.ifaces.mutable.Mutable
import ic.ifaces.state.HasSettableState
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class SisiViewController<
        State: Any,
        Intent: Any,
        ViewState: Any
>: ViewController(), SisiController<State, Intent>, HasSettableState<State> {

    private var sisiState: State? = null
    private var viewState: ViewState? = null
    private var isStateSet = false

    protected abstract fun getViewState(state: State): ViewState

    final override fun initView(): View {
        return viewScope.initView()
    }

    protected abstract fun SisiViewScope<ViewState, Intent>.initView(): View

    // The lambda reads viewState on each access, so views built once see later states too.
    @Suppress("UNCHECKED_CAST")
    private val viewScope = SisiViewScope(
        viewScope = this,
        invokeScope = this,
        getState = { viewState as ViewState }
    )

    final override var state: State
        get() {
            // Outside Production, reading state before the first assignment throws AssertionError.
            if (tier != Tier.Production && !isStateSet) throw AssertionError(null)
            @Suppress("UNCHECKED_CAST")
            return sisiState as State
        }
        set(value) {
            // After the first set, assigning an equal value does nothing: no new view state, no
            // log and no update.
            if (
                !isStateSet ||
                sisiState != value
            ) {
                sisiState = value
                viewState = getViewState(value)
                this.isStateSet = true
                val level = LogLevel.Debug
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = "state: $value"
                    // The logger's mutex is held around implementLog.
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "SisiViewController", message)
                    } finally {
                        mutex.release()
                    }
                }
                if (isOpen) updateAllViews()
            }
        }

}
