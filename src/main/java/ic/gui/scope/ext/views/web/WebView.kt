/*
 * Builds a web view from named, defaulted arguments by handing each one unchanged to WebViewImpl,
 * renaming the two callbacks and prefixing the size and align values with layout.
 */
package ic.gui.scope.ext.views.web

import ic.base.escape.skip.Skip
import ic.gui.align.center
import ic.gui.view.simple.web.WebView

/**
 * With all defaults the view fills both axes with weight 1, centred, and zoom is off because
 * toEnableZoom is the inverse of toUseMobileSiteVersion. A redirect throws Skip.instance unless
 * onRedirectOrSkip is given, and onLoaded ignores its arguments.
 */
fun WebView(
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    weight: Float = 1f,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1f,
    innerStyleCss: String = "",
    javascriptToRun: String? = null,
    toEnableJavaScript: Boolean = true,
    toUseMobileSiteVersion: Boolean = true,
    toEnableZoom: Boolean = !toUseMobileSiteVersion,
    toOpenLinksInBrowser: Boolean = false,
    onRedirectOrSkip: (url: String) -> Unit = { throw Skip.instance },
    onLoaded: (url: String?, html: String) -> Unit = { _, _ -> },
    pageUrl: String? = null,
    pageHtml: String? = null,
    debugName: String? = null
): WebView = WebViewImpl(
    innerStyleCss = innerStyleCss,
    pageUrl = pageUrl,
    pageHtml = pageHtml,
    toEnableJavaScript = toEnableJavaScript,
    toUseMobileSiteVersion = toUseMobileSiteVersion,
    javascriptToRun = javascriptToRun,
    toOpenLinksInBrowser = toOpenLinksInBrowser,
    toEnableZoom = toEnableZoom,
    onRedirect = onRedirectOrSkip,
    onPageLoaded = onLoaded,
    layoutWidth = width,
    layoutHeight = height,
    layoutWeight = weight,
    layoutHorizontalAlign = horizontalAlign,
    layoutVerticalAlign = verticalAlign,
    opacity = opacity,
    debugName = debugName
)
