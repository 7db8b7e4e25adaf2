/*
 * Builds a View inside a GuiScope and proxies scope calls to it. open stores the scope so initView
 * can already use it, then stores the view and calls onOpen. close cancels tasks, closes the view,
 * calls onClose and clears both references. Outside the Production tier, a second open throws
 * AssertionError, and so does close without open, though only after onClose has run.
 */
package ic.gui.control

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.design.task.scope.BaseTaskScope
import ic.gui.scope.GuiScope
import ic.gui.scope.proxy.ProxyGuiScope
import ic.gui.view.View
import ic.gui.window.orient.ScreenOrientationConfig

abstract class ViewController : BaseTaskScope(), ProxyGuiScope {

    private var guiScope : GuiScope? = null

    var view : View? = null

    /**
     * Throws when read before open or after close.
     */
    override val sourceGuiScope get() = guiScope!!


    override var topDecorHeight = 0f
    override var bottomDecorHeight = 0f

    open fun isTopDecorLight () = true

    open fun isBottomDecorLight () = true



    //
    //  When view is set by controller
    //


    fun open (guiScope: GuiScope) : View {

        if (tier != Tier.Production && this.guiScope != null) throw AssertionError(null)

        this.guiScope = guiScope

        // The view is stored before onOpen runs, so onOpen sees isOpen as true.
        return initView().also { view ->

            this.view = view

            onOpen()
        }
    }

    override val isOpen get() = view != null


    protected abstract fun initView () : View


    protected open fun onOpen () {}



    //
    //  Screen orientation
    //


    open val screenOrientationConfig : ScreenOrientationConfig get () = ScreenOrientationConfig.All


    /**
     * Does nothing unless open.
     */
    fun updateView () {
        view?.update()
        guiScope?.redraw()
    }


    //
    //  Close
    //


    fun close () {

        cancelTasks()

        view?.close()

        onClose()

        if (tier != Tier.Production && guiScope == null) throw AssertionError(null)

        guiScope = null
        view = null
    }


    protected open fun onClose () {}


}
