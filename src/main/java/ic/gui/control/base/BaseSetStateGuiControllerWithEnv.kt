/*
 * Base for set-state GUI controllers. The subject created by the generative base is the View from
 * initView. Each new state refreshes that view and then reaches subclasses through afterSetState.
 * Each notify method forwards to a matching on hook that does nothing unless overridden, so
 * subclasses override only the events they need.
 */
package ic.gui.control.base

import ic.design.control.gen.BaseGenerativeSetStateControllerWithEnv
import ic.graphics.image.Image
import ic.gui.control.abstr.AbstractStatefulGuiControllerWithEnv
import ic.gui.control.env.GuiEnvironment
import ic.gui.control.ext.updateView
import ic.gui.view.View
import ic.util.geo.Location

abstract class BaseSetStateGuiControllerWithEnv<State: Any, Environment: GuiEnvironment>
    : BaseGenerativeSetStateControllerWithEnv<View, State, Environment>(),
        AbstractStatefulGuiControllerWithEnv<State, Environment>
{

    override fun initSubject () = initView()

    protected abstract fun initView () : View

    /**
     * Final so the view refresh cannot be skipped. Subclasses react to a state in afterSetState,
     * which runs after the view has been updated.
     */
    final override fun onSetState(state: State) {

        this.updateView()

        afterSetState(state)
    }

    protected open fun afterSetState(state: State) {}


    override fun notifyImageSelected (image: Image) { onImageSelected(image) }

    protected open fun onImageSelected (image: Image) {}

    override fun notifyPermissionDenied() { onPermissionDenied() }

    protected open fun onPermissionDenied () {}

    override fun notifyPermissionGranted() { onPermissionGranted() }

    protected open fun onPermissionGranted () {}

    override fun notifyLocationUpdated(location: Location) { onLocationUpdated(location) }

    protected open fun onLocationUpdated(location: Location) {}

    override fun notifyRequestLocationFailed() { onRequestLocationFailed() }

    protected open fun onRequestLocationFailed() {}

    override fun notifyKeyboardShown() { onKeyboardShown() }

    protected open fun onKeyboardShown() {}

    override fun notifyKeyboardHidden() { onKeyboardHidden() }

    protected open fun onKeyboardHidden() {}

}
