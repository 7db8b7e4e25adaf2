/*
 * Hosts a stateful GUI controller inside a decorated activity and forwards lifecycle and system
 * events to it. onCreate obtains the controller from initGuiController, restores its state from
 * the "viewControllerState" sub-bundle or builds fresh state with initState, opens it in an
 * environment, and makes the returned view the content. saveStateToBundle writes the controller's
 * current state back under that same key. onDestroy closes the controller and clears the field, so
 * the forwarding methods only work between onCreate and onDestroy.
 */
package ic.android.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import ic.android.ui.activity.decor.DecoratedActivity
import ic.android.util.bundle.ext.set
import ic.graphics.image.ImageFromAndroidBitmap
import ic.gui.control.abstr.AbstractStatefulGuiControllerWithEnv
import ic.gui.control.env.GuiEnvironment
import ic.gui.control.ext.updateView
import ic.gui.scope.AndroidGuiScope
import ic.ifaces.pausable.Pausable
import ic.util.geo.Location

@Deprecated(message = "Use ViewControllerActivity")
abstract class StatefulGuiControlActivity<State> : DecoratedActivity() {

    private var guiController: AbstractStatefulGuiControllerWithEnv<State, GuiEnvironment>? = null

    override fun onCreate(stateBundle: Bundle?) {
        super.onCreate(stateBundle)
        val controller = initGuiController().also { guiController = it }
        // A null bundle or a missing key both lead to initState; the key must match the one
        // saveStateToBundle writes.
        val controllerStateBundle = stateBundle?.getBundle("viewControllerState")
        val state = if (controllerStateBundle == null) initState() else parseStateFromBundle(controllerStateBundle)
        val environment = GuiEnvironment(
            object : AndroidGuiScope {
                override fun redraw() {}
                override val context = this@StatefulGuiControlActivity
                override val topDecorHeight = 0F
                // Bottom height mirrors the top, so the controller sees both decor heights as 0.
                override val bottomDecorHeight get() = topDecorHeight
            }
        )
        // The cast throws ClassCastException if openWithState returns anything other than an
        // Android View.
        val view = controller.openWithState(state, environment) as android.view.View
        setContentView(view)
    }

    override fun onResume() {
        super.onResume()
        (guiController as? Pausable)?.resume()
    }

    override fun onPause() {
        super.onPause()
        (guiController as? Pausable)?.pause()
    }

    /**
     * These forwards use !!, so they throw if the activity calls them before onCreate or after
     * onDestroy.
     */
    override fun onPermissionDenied() = guiController!!.notifyPermissionDenied()

    override fun onPermissionGranted() = guiController!!.notifyPermissionGranted()

    override fun onLocationUpdated(location: Location) = guiController!!.notifyLocationUpdated(location)

    override fun onRequestLocationFailed() = guiController!!.notifyRequestLocationFailed()

    /**
     * Writes nothing when no controller exists, for example after onDestroy.
     */
    override fun saveStateToBundle(stateBundle: Bundle) {
        guiController?.let {
            stateBundle["viewControllerState"] = serializeStateToBundle(it.state)
        }
    }

    override fun onImageSelected(bitmap: Bitmap) = guiController!!.notifyImageSelected(ImageFromAndroidBitmap(bitmap))

    override fun onInsetsChanged() {
        guiController?.updateView()
    }

    /**
     * In both keyboard handlers the view is refreshed before the controller is notified.
     */
    override fun onKeyboardShown() {
        guiController?.updateView()
        guiController?.notifyKeyboardShown()
    }

    override fun onKeyboardHidden() {
        guiController?.updateView()
        guiController?.notifyKeyboardHidden()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After close, the field is cleared, so the nullable calls above become no-ops.
        guiController!!.close()
        guiController = null
    }

    /**
     * parseStateFromBundle must accept whatever serializeStateToBundle produced, because the saved
     * bundle is read back by it.
     */
    protected abstract fun initState(): State
    protected abstract fun serializeStateToBundle(state: State): Bundle
    protected abstract fun parseStateFromBundle(bundle: Bundle): State
    protected abstract fun initGuiController(): AbstractStatefulGuiControllerWithEnv<State, GuiEnvironment>

}
