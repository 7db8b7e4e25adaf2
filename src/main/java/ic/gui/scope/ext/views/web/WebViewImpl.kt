/*
 * Implements the abstract WebView by holding every setting as a constructor value. Its two
 * callback methods pass their arguments to the lambdas it was given, so behaviour is set per
 * instance rather than by subclassing.
 */
package ic.gui.scope.ext.views.web

import ic.base.escape.skip.Skippable
import ic.gui.view.simple.web.WebView

internal class WebViewImpl(
    override val innerStyleCss: String,
    override val pageUrl: String?,
    override val pageHtml: String?,
    override val toEnableJavaScript: Boolean,
    override val toUseMobileSiteVersion: Boolean,
    override val javascriptToRun: String?,
    override val toOpenLinksInBrowser: Boolean,
    override val toEnableZoom: Boolean,
    private val onRedirect: (String) -> Unit,
    private val onPageLoaded: (String?, String) -> Unit,
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val debugName: String?
) : WebView() {

    /**
     * Whatever the lambda throws reaches the caller, including the Skip.instance thrown by the
     * default from WebView(); the annotation marks the override as one that may skip.
     */
    @Skippable
    override fun onRedirectOrSkip(url: String) = onRedirect(url)

    /**
     * Passes url, which may be null, and html through unchanged.
     */
    override fun onLoaded(url: String?, html: String) = onPageLoaded(url, html)

}
