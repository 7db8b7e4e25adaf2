/*
 * A generative stateful controller that produces a View and acts as a GUI scope by forwarding to
 * its environment's guiScope. Callers report image picks, permission results, location updates and
 * failures, and keyboard visibility through its notify methods.
 */
package ic.gui.control.abstr

import ic.design.control.gen.GenerativeStatefulControllerWithEnv
import ic.graphics.image.Image
import ic.gui.control.env.GuiEnvironment
import ic.gui.scope.GuiScope
import ic.gui.scope.proxy.ProxyGuiScope
import ic.gui.view.View
import ic.util.geo.Location

interface AbstractStatefulGuiControllerWithEnv<State: Any, Environment: GuiEnvironment>
    : GenerativeStatefulControllerWithEnv<View, State, Environment>, ProxyGuiScope
{
    override val sourceGuiScope : GuiScope get() = environment.guiScope

    fun notifyImageSelected(image: Image)

    fun notifyPermissionDenied()

    fun notifyPermissionGranted()

    fun notifyLocationUpdated(location: Location)

    fun notifyRequestLocationFailed()

    fun notifyKeyboardShown()

    fun notifyKeyboardHidden()
}
