/*
 * Deprecated base for stateful GUI controllers. The subject created by the generative base is the
 * View from initView, and opening with a state refreshes that view. Each notify method forwards to
 * a matching on hook that does nothing unless overridden.
 */
package ic.gui.control.base

import ic.design.control.gen.BaseGenerativeStatefulControllerWithEnv
import ic.graphics.image.Image
import ic.gui.control.abstr.AbstractStatefulGuiControllerWithEnv
import ic.gui.control.env.GuiEnvironment
import ic.gui.control.ext.updateView
import ic.gui.view.View
import ic.util.geo.Location

@Deprecated("Use ViewController")
abstract class BaseStatefulGuiControllerWithEnv<State: Any, Environment: GuiEnvironment>
    : BaseGenerativeStatefulControllerWithEnv<View, State, Environment>(),
        AbstractStatefulGuiControllerWithEnv<State, Environment>
{

    override fun initSubject () = initView()

    protected abstract fun initView () : View

    /**
     * Unlike the set-state base, this stays overridable and has no after-hook. An override that
     * skips the super call also skips the view refresh.
     */
    protected override fun onOpenWithState (state: State) {

        this.updateView()
    }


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
