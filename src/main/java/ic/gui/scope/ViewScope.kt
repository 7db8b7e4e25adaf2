/*
 * Lists the UI and device actions a view can request from its host, along with open state, decor
 * heights and the owning window scope.
 */
package ic.gui.scope

import ic.base.throwables.IoException
import ic.gui.window.scope.WindowScope
import ic.ifaces.lifecycle.hasopenstate.HasIsOpenState
import ic.stream.output.ByteOutput
import ic.util.geo.Location
import ic.util.mimetype.MimeType
import java.io.IOException

interface ViewScope : HasIsOpenState {

	/**
	 * Kept only as a forward to updateView.
	 */
	@Deprecated("Use updateView")
	fun updateAllViews() = updateView()


	fun goToMapsNavigator(destination: Location)


	val topDecorHeight: Float

	val bottomDecorHeight: Float


	fun showKeyboard()

	fun hideKeyboard()


	fun copyToClipboard(text: String)

	fun getStringFromClipboard(): String?


	fun setScreenBrightness(brightness: Float)


	fun setAppLanguage(languageCode: String?)


	fun openUrl(url: String)


	fun openEmailSender(email: String)


	fun openPhoneDialer(phoneNumber: String)


	/**
	 * Either the library's IoException or Java's IOException may escape, so callers handle both;
	 * write is handed a ByteOutput to fill.
	 */
	@Throws(IoException::class, IOException::class)
	fun saveIntoDownloads(
		fileName: String,
		mimeType: MimeType,
		write: (ByteOutput)->Unit
	)


	fun updateView()

	fun updateViewAtOnce()

	val window: WindowScope

}
