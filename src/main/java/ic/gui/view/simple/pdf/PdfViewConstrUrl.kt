/*
 * Shows a PDF by loading an embedded web viewer page whose url carries the PDF address as a
 * parameter. The viewer url is cached against the supplied PDF url, so the web view's page url is
 * rebuilt only when the supplier's result changes. If a load comes back with an empty body, the
 * view reloads, and every redirect is answered by throwing Skip.
 */
package ic.gui.view.simple.pdf

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.simple.web.WebView
import ic.struct.map.finite.FiniteMap
import ic.struct.value.cached.CachedVal1
import ic.util.url.Url

fun PdfView (getPdfUrl: () -> String): View {
	
	// Recomputed whenever getPdfUrl returns a different url
	val pageUrl = object : CachedVal1<String, String>() {
		override val key get() = getPdfUrl()
		override fun initValue (key: String) = Url.fromBaseUrlAndParams(
			baseUrl = "https://drive.google.com/viewerng/viewer",
			params = FiniteMap(
				"embedded" to "true",
				"url" to key
			)
		).toString()
	}
	
	// Declared before it is assigned so that onLoaded can call reload on this same instance
	// through the variable.
	lateinit var webView: WebView
	
	webView = object : WebView() {
		
		override val pageUrl get() = pageUrl()
		
		override fun onLoaded(url: String?, html: String) {
			// The viewer sometimes answers with an empty page, so load it again
			if (html.contains("<body></body>")) webView.reload()
		}
		
		@Skippable
		override fun onRedirectOrSkip(url: String) {
			// Throws on each redirect; the method is marked Skippable for this exit.
			throw Skip.instance
		}
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY
		override val debugName get() = null
		override val innerStyleCss get() = ""
		override val pageHtml get() = null
		override val toEnableJavaScript get() = true
		override val toEnableZoom get() = true
		override val toUseMobileSiteVersion get() = true
		override val javascriptToRun get() = null
		override val toOpenLinksInBrowser get() = false
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		
	}
	
	return webView
	
}

/**
 * The supplier always returns the same url, so the viewer url is built once.
 */
fun PdfView (pdfUrl: String): View = PdfView(getPdfUrl = { pdfUrl })
