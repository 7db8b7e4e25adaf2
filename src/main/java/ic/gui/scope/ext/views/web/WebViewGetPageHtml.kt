/*
 * Builds a WebView as an anonymous object whose content comes from the getPageHtml lambda rather
 * than a URL, with pageUrl fixed at null. The other properties read back the matching arguments
 * and both callbacks forward to the given lambdas, so behaviour is set entirely through named
 * arguments.
 */
package ic.gui.scope.ext.views.web

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.gui.align.center
import ic.gui.view.simple.web.WebView

fun WebView(
	width							: Float				= Float.POSITIVE_INFINITY,
	height							: Float				= Float.POSITIVE_INFINITY,
	weight							: Float				= 1f,
	horizontalAlign					: Float				= center,
	verticalAlign					: Float				= center,
	opacity							: Float				= 1f,
	innerStyleCss					: String			= "",
	javascriptToRun					: String?			= null,
	toEnableJavaScript				: Boolean			= true,
	toEnableZoom					: Boolean			= false,
	toUseMobileSiteVersion			: Boolean			= true,
	toOpenLinksInBrowser			: Boolean			= false,
	onRedirectOrSkip				: @Skippable (String) -> Unit = { throw Skip.instance },
	onLoaded						: (url: String?, html: String) -> Unit = { _, _ -> },
	getPageHtml						: () -> String
) : WebView = object : WebView() {

	override val innerStyleCss get() = innerStyleCss

	// Calls getPageHtml on every read rather than storing one result, so the HTML can differ
	// between reads.
	override val pageHtml get() = getPageHtml()

	override val toEnableZoom get() = toEnableZoom

	override val toEnableJavaScript get() = toEnableJavaScript

	override val toUseMobileSiteVersion get() = toUseMobileSiteVersion

	override val javascriptToRun get() = javascriptToRun

	override val toOpenLinksInBrowser get() = toOpenLinksInBrowser

	@Skippable
	override fun onRedirectOrSkip(url: String) { onRedirectOrSkip.invoke(url) }

	override fun onLoaded(url: String?, html : String) { onLoaded.invoke(url, html) }

	override val layoutWidth get() = width

	override val layoutHeight get() = height

	override val layoutWeight get() = weight

	override val layoutHorizontalAlign get() = horizontalAlign

	override val layoutVerticalAlign get() = verticalAlign

	override val opacity get() = opacity

	override val pageUrl get() = null

}
