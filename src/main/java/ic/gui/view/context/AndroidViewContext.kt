/*
 * Android ViewContext that forwards platform actions such as URLs, maps, keyboard, downloads and
 * brightness to the Activity behind the given Context. Clipboard and language calls go to static
 * helpers. Decor heights come from the activity's pixel insets, converted to density-independent
 * units.
 */
package ic.gui.view.context

import android.app.Activity
import android.content.Context
import ic.android.context.ext.saveIntoDownloads
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.ext.asWindowScope
import ic.android.ui.activity.ext.setScreenBrightness
import ic.android.ui.activity.ext.keyboard.hideKeyboard
import ic.android.ui.activity.ext.keyboard.showKeyboard
import ic.android.ui.activity.ext.nav.external.goToMapsNavigator
import ic.android.ui.activity.ext.nav.external.openUrl
import ic.base.throwables.IoException
import ic.gui.adapters.AndroidViewAdapters
import ic.gui.dim.dp.getScreenDensityFactor
import ic.gui.window.scope.WindowScope
import ic.stream.output.ByteOutput
import ic.util.geo.Location
import ic.util.mimetype.MimeType
import java.io.IOException

abstract class AndroidViewContext (private val androidContext: Context): ViewContext() {


	/**
	 * Requires androidContext to be an Activity. The cast is repeated on every access and throws
	 * ClassCastException for any other Context.
	 */
	private val activity: Activity get() = androidContext as Activity


	override val adapters: AndroidViewAdapters = AndroidViewAdapters(androidContext)


	/**
	 * This is recomputed from the activity on every read rather than cached.
	 */
	override val window: WindowScope get() = activity.asWindowScope


	override fun openUrl(url: String) = activity.openUrl(url)

	override fun goToMapsNavigator(destination: Location) = activity.goToMapsNavigator(destination)

	override fun showKeyboard() = activity.showKeyboard()

	override fun hideKeyboard() = activity.hideKeyboard()

	override fun copyToClipboard(text: String) = ic.android.util.clipboard.copyToClipboard(text)

	override fun getStringFromClipboard(): String = ic.android.util.clipboard.getStringFromClipboard()

	/**
	 * Failures while creating the file or running write can surface as either exception type.
	 */
	@Throws(IoException::class, IOException::class)
	override fun saveIntoDownloads(
		fileName: String,
		mimeType: MimeType,
		write: (ByteOutput) -> Unit
	) = activity.saveIntoDownloads(
		fileName = fileName,
		mimeType = mimeType,
		write = write
	)

	override fun setScreenBrightness(brightness: Float) = activity.setScreenBrightness(brightness)

	override fun setAppLanguage(languageCode: String?) = ic.android.util.locale.setAppLanguage(languageCode)

	/**
	 * Only an AbstractActivity supplies an inset, and any other activity yields 0. The pixel value
	 * is divided by the density factor, so 72 px at factor 3 gives 24.
	 */
	override val topDecorHeight: Float get() = activity.run {
		(this as? AbstractActivity)?.impl?.topInsetPx ?: 0
	} / getScreenDensityFactor()

	override val bottomDecorHeight: Float get() = activity.run {
		(this as? AbstractActivity)?.impl?.bottomInsetPx ?: 0
	} / getScreenDensityFactor()

}
