/*
 * Lets an implementer supply only sourceGuiSideEffects and get GuiSideEffects behaviour by
 * delegation, overriding single methods where it wants to intercept. Each default method here
 * passes its arguments through unchanged and in the same order. Where the call has a result, it
 * returns the source's result. Nothing is cached or kept between calls.
 */
package ic.gui.scope.proxy

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.popup.Popup
import ic.gui.scope.GuiScope
import ic.gui.scope.GuiSideEffects
import ic.gui.view.View
import ic.ifaces.lifecycle.closeable.Closeable
import ic.util.geo.Location

import kotlin.time.Duration

interface ProxyGuiSideEffects : GuiSideEffects {

	/**
	 * This is typed as GuiScope rather than GuiSideEffects, so any scope can serve as the target.
	 * It is read again on every call, so a custom getter that returns a different scope redirects
	 * all later calls.
	 */
	val sourceGuiSideEffects : GuiScope


	override fun startListenLocation() {
		sourceGuiSideEffects.startListenLocation()
	}

	override fun stopListenLocation() {
		sourceGuiSideEffects.stopListenLocation()
	}


	override fun showToast(message: String) {
		sourceGuiSideEffects.showToast(message)
	}

	override fun showToast(
		horizontalAlign: Float,
		verticalAlign: Float,
		duration: Duration,
		createView: ((GuiScope) -> View)
	) {
		sourceGuiSideEffects.showToast(horizontalAlign, verticalAlign, duration, createView)
	}

	/**
	 * The caller receives the source's Closeable itself, not a wrapper, so closing it acts
	 * directly on the source's popup.
	 */
	override fun showPopup(
		popup: Popup,
		horizontalAlign: Float,
		verticalAlign: Float,
		isCloseable: Boolean,
		backgroundTintColor: Color,
		backgroundBlurRadius: Float
	): Closeable {
		return sourceGuiSideEffects.showPopup(
			popup,
			horizontalAlign,
			verticalAlign,
			isCloseable,
			backgroundTintColor,
			backgroundBlurRadius
		)
	}


	override fun showAlert(message: String) {
		sourceGuiSideEffects.showAlert(message)
	}

	/**
	 * Both callbacks are handed over unwrapped, so they run whenever and wherever the source
	 * chooses to invoke them.
	 */
	override fun showAlert(
		message: String,
		yesButtonText: String,
		onClickYes: () -> Unit,
		noButtonText: String,
		onClickNo: () -> Unit
	) {
		sourceGuiSideEffects.showAlert(message, yesButtonText, onClickYes, noButtonText, onClickNo)
	}


	override fun goToMapsNavigator(destination: Location) {
		sourceGuiSideEffects.goToMapsNavigator(destination)
	}

	override fun goToImageViewer(image: Image) {
		sourceGuiSideEffects.goToImageViewer(image)
	}

	override fun goToImageViewer(imageUrl: String) {
		sourceGuiSideEffects.goToImageViewer(imageUrl)
	}

	override fun showKeyboard() {
		sourceGuiSideEffects.showKeyboard()
	}

	override fun hideKeyboard() {
		sourceGuiSideEffects.hideKeyboard()
	}

	override fun copyToClipboard(text: String) {
		sourceGuiSideEffects.copyToClipboard(text)
	}

	/**
	 * The clipboard is read from the source on every call; this method keeps no copy.
	 */
	override fun getStringFromClipboard(): String {
		return sourceGuiSideEffects.getStringFromClipboard()
	}

	override fun setScreenBrightness(brightness: Float) {
		sourceGuiSideEffects.setScreenBrightness(brightness)
	}

	/**
	 * A null language code is forwarded as null, and the source decides what null means.
	 */
	override fun setAppLanguage(languageCode: String?) {
		sourceGuiSideEffects.setAppLanguage(languageCode)
	}

	override fun openPhoneDialer(phoneNumber: String) {
		sourceGuiSideEffects.openPhoneDialer(phoneNumber)
	}

	override fun openEmailSender(email: String) {
		sourceGuiSideEffects.openEmailSender(email)
	}

}
