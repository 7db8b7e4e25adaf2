/*
 * An abstract view whose content is a native Android view. Its adapter is the Android view adapter
 * from the adapter set. Subclasses build the native view through initAndroidView, which
 * callInitAndroidView exposes inside the module.
 */
package ic.gui.scope.ext.views

import ic.android.ui.view.scope.AndroidViewScope
import ic.gui.adapters.AndroidViewAdapters
import ic.gui.adapters.ViewAdapter
import ic.gui.adapters.ViewAdapters
import ic.gui.view.View

abstract class AndroidView : View() {


    override val hasContent; get() = true


    /**
     * The cast throws ClassCastException unless the receiver is an AndroidViewAdapters.
     */
    override fun ViewAdapters<*>.getAdapter() : ViewAdapter<*, *> =
        (this as AndroidViewAdapters).androidViewAdapter


    /**
     * Outside code cannot call the protected extension directly, so this wrapper supplies the
     * scope as its receiver.
     */
    internal fun callInitAndroidView(androidViewScope: AndroidViewScope): android.view.View =
        androidViewScope.initAndroidView()

    protected abstract fun AndroidViewScope.initAndroidView(): android.view.View


}
