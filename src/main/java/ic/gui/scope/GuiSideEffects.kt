/*
 * Declares the side effects a GUI scope can trigger: toasts, popups, alerts, hand-offs to external
 * maps, image, email and dialer apps, and control of the keyboard, location listening, clipboard,
 * brightness and app language.
 */
package ic.gui.scope

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.popup.Popup
import ic.gui.view.View
import ic.ifaces.lifecycle.closeable.Closeable
import ic.util.geo.Location
import ic.util.time.duration.Duration

interface GuiSideEffects {

	/**
	 * By default a toast sits centered horizontally at the bottom, with a duration of Duration(2L
	 * * 1000).
	 */
	fun showToast (
		horizontalAlign: Float = center,
		verticalAlign: Float = bottom,
		duration: Duration = Duration(2L * 1000),
		createView: (guiScope: GuiScope) -> View
	)

	/**
	 * isCloseable has no default and must be passed; the background is transparent with no blur
	 * unless set.
	 */
	fun showPopup (
		popup: Popup,
		horizontalAlign: Float = center,
		verticalAlign: Float = center,
		isCloseable: Boolean,
		backgroundTintColor: Color = Color.transparent,
		backgroundBlurRadius: Float = 0f,
	): Closeable

	fun showAlert(message: String)

	/**
	 * onClickNo defaults to doing nothing, so callers can pass only the yes handler.
	 */
	fun showAlert (
		message: String,
		yesButtonText: String,
		onClickYes: () -> Unit,
		noButtonText: String,
		onClickNo: () -> Unit = {},
	)

	fun goToMapsNavigator(destination: Location)

	fun goToImageViewer(image: Image)

	fun goToImageViewer(imageUrl: String)

	fun showKeyboard()

	fun hideKeyboard()

	fun startListenLocation()

	fun stopListenLocation()

	fun copyToClipboard(text: String)

	fun getStringFromClipboard(): String

	fun setScreenBrightness(brightness: Float)

	fun setAppLanguage(languageCode: String?)

	fun openEmailSender(email: String)

	fun openPhoneDialer(phoneNumber: String)

	fun showToast(message: String)

}
