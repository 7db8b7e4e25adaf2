/*
 * Base view controller that pairs a task scope with a proxied view scope, leaving openness and
 * view building to subclasses.
 */
package ic.gui.vc

import ic.design.task.scope.BaseTaskScope
import ic.gui.scope.proxy.ProxyViewScope
import ic.gui.view.View

abstract class AViewController: BaseTaskScope(), ProxyViewScope {

    abstract override val isOpen: Boolean

    protected abstract fun initView(): View

    protected open fun onOpen() {}

}
