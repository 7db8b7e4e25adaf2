/*
 * Builds a WebView that shows fixed HTML and forwards each HTML change report from the view to the
 * caller's onHtmlChanged lambda. Unlike the other builders, its settings pass true as the fourth
 * constructor argument. Heights are ignored and redirects end in Skip.
 */
package ic.gui.scope.ext.views.web

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.web.WebView
import ic.gui.view.web.WebViewSettings

fun ViewScope.WebView(
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    onHtmlChanged: (url: String?, html: String) -> Unit,
    pageHtml: String
): WebView {
    return createWebView().apply {
        widthDp = width
        heightDp = height
        this.horizontalAlign = horizontalAlign
        this.verticalAlign = verticalAlign
        settings = object : WebViewSettings(true, true, null, true, false) {
            override val forceOpenLinksInBrowser get() = false

            // The explicit .invoke calls the function-typed parameter captured from the enclosing
            // call.
            override fun onHtmlChanged(url: String?, html: String) = onHtmlChanged.invoke(url, html)

            @Skippable
            override fun onRedirectOrSkip(url: String) {
                throw Skip()
            }

            override fun onHeightMeasured(height: Float) = Unit
        }
        this.pageHtml = pageHtml
        load()
    }
}
