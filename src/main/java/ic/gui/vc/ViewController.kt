/*
 * Runs a view's open/close cycle. open stores the scope, calls onOpen, then builds or reuses the
 * view and enables updates. close disables updates, cancels tasks, calls onClose, closes the view
 * and drops the scope.
 */
package ic.gui.vc

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.gui.scope.ViewScope
import ic.gui.scope.proxy.ProxyViewScope
import ic.gui.view.View
import ic.ifaces.lifecycle.closeable.Closeable

abstract class ViewController: AViewController(), ProxyViewScope, Closeable {

    /**
     * Update requests are ignored until open has built the view and once close starts, so updates
     * from onOpen and onClose have no effect.
     */
    override fun updateView() { if (isFullyOpen) super<AViewController>.updateView() }
    override fun updateViewAtOnce() { if (isFullyOpen) super<AViewController>.updateViewAtOnce() }

    private var viewScope: ViewScope? = null

    private var isFullyOpen = false

    override val sourceViewScope get() = viewScope
    final override val isOpen get() = viewScope != null

    var view: View? = null

    protected open val toRetainView get() = true

    fun open(viewScope: ViewScope): View {
        val message = (this::class.qualifiedName ?: "Unknown") + ".open : Already opened"
        // The repeat-open check throws only outside Production.
        if (tier != Tier.Production && this.viewScope != null) throw AssertionError(message)
        this.viewScope = viewScope
        onOpen()
        val view = this.view ?: initView().also { this.view = it }
        isFullyOpen = true
        return view
    }

    final override fun close() {
        isFullyOpen = false
        cancelTasks()
        onClose()
        val message = (this::class.qualifiedName ?: "Unknown") + ".close : Already closed"
        if (tier != Tier.Production && this.view == null) throw AssertionError(message)
        val view = this.view!!
        if (view.isOpen) view.close()
        viewScope = null
        // When toRetainView is true, the next open reuses this view instead of calling initView.
        if (!toRetainView) this.view = null
    }

    protected open fun onClose() {}

}
