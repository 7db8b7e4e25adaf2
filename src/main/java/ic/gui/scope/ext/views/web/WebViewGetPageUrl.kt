/*
 * Builds a WebView as an anonymous object that loads from a URL produced by the getPageUrl lambda,
 * optionally with a fixed pageHtml and a debugName. The other properties read back the matching
 * arguments and both callbacks forward to the given lambdas, so the view is configured entirely
 * through named arguments.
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
	getPageUrl						: () -> String,
	pageHtml						: String?			= null,
	debugName						: String?			= null
) : WebView = object : WebView() {

	override val innerStyleCss get() = innerStyleCss

	// getPageUrl runs on every read, so the URL is worked out again each time the view asks for it
	// rather than fixed at construction.
	override val pageUrl get() = getPageUrl()

	override val pageHtml get() = pageHtml

	override val toEnableJavaScript get() = toEnableJavaScript

	override val toEnableZoom get() = toEnableZoom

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

	override val debugName get() = debugName

}
