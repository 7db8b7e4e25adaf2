/*
 * Configuration for a web view: flags and script to inject are fixed at construction, and
 * subclasses supply the callbacks for redirects, HTML changes, link handling and measured height.
 */
package ic.gui.view.web

import ic.base.escape.skip.Skippable

abstract class WebViewSettings
constructor(
	val toEnableJavaScript: Boolean,
	val toUseMobileSiteVersion: Boolean,
	val javaScriptToInject: String?,
	val toUseHtmlChangedCallback: Boolean,
	val isZoomEnabled: Boolean
) {


	@Skippable
	abstract fun onRedirectOrSkip(url: String)

	abstract fun onHtmlChanged(url: String?, html: String)

	abstract val forceOpenLinksInBrowser: Boolean

	abstract fun onHeightMeasured(height: Float)


}
