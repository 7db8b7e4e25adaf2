/*
 * Two factory functions build anonymous WebViewSettings from lambdas. The inline one lets
 * JavaScript be toggled, always passes false for the HTML-changed flag and ignores HTML changes.
 * The other forces JavaScript on, sets the HTML-changed flag and requires an onHtmlChanged lambda.
 * Both default to throwing Skip on redirect and to ignoring measured heights.
 */
package ic.gui.view.web

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable

inline fun WebViewSettings (
	toEnableJavaScript: Boolean = true,
	toUseMobileSiteVersion: Boolean = true,
	forceOpenLinksInBrowser: Boolean = false,
	javaScriptToInject: String? = null,
	isZoomEnabled: Boolean = false,
	@Skippable crossinline onRedirectOrSkip: (url: String) -> Unit = { throw Skip() },
	crossinline onHeightMeasured: (Float) -> Unit = {}
) = object: WebViewSettings(
	toEnableJavaScript, toUseMobileSiteVersion, javaScriptToInject, false, isZoomEnabled
) {

	@Skippable
	override fun onRedirectOrSkip(url: String) {
		// With the default lambda this throws Skip, which then propagates to the caller.
		onRedirectOrSkip.invoke(url)
	}

	override fun onHtmlChanged(url: String?, html: String) {}

	override val forceOpenLinksInBrowser: Boolean get() = forceOpenLinksInBrowser

	override fun onHeightMeasured(height: Float) {
		onHeightMeasured.invoke(height)
	}

}

fun WebViewSettings (
	toUseMobileSiteVersion: Boolean = true,
	forceOpenLinksInBrowser: Boolean = false,
	javaScriptToInject: String? = null,
	isZoomEnabled: Boolean = false,
	@Skippable onRedirectOrSkip: (url: String) -> Unit = { throw Skip() },
	onHtmlChanged: (url: String?, html: String) -> Unit,
	onHeightMeasured: (Float) -> Unit = {}
) = object: WebViewSettings(
	true, toUseMobileSiteVersion, javaScriptToInject, true, isZoomEnabled
) {

	@Skippable
	override fun onRedirectOrSkip(url: String) {
		onRedirectOrSkip.invoke(url)
	}

	override fun onHtmlChanged(url: String?, html: String) {
		onHtmlChanged.invoke(url, html)
	}

	override val forceOpenLinksInBrowser: Boolean get() = forceOpenLinksInBrowser

	override fun onHeightMeasured(height: Float) {
		onHeightMeasured.invoke(height)
	}

}
