/*
 * Configures a WebView from a WebViewSettings object: the page settings, an optional JavaScript
 * bridge, a WebViewClient and a plain WebChromeClient. The client logs HTTP errors and URL loads
 * through globalLogger and sends each URL load to settings.onRedirectOrSkip. After each page
 * finishes loading, it reports the body height, injects the configured script and, when enabled,
 * asks the page to send its full HTML back through the bridge. currentUrlString is the state
 * shared between the client and the bridge.
 */
package ic.android.ui.view.web.ext

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import ic.base.escape.skip.Skip
import ic.base.strings.ext.parse.parseFloat32OrNull
import ic.base.throwables.WrongValueException
import ic.gui.view.web.WebViewSettings
import ic.ifaces.mutable.Mutable
import ic.network.http.request.HttpRequest
import ic.network.http.response.ConstantHttpResponse
import ic.network.http.response.HttpResponse
import ic.stream.sequence.empty.EmptyByteSequence
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.ext.Empty
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset

fun WebView.setup (

  settings: WebViewSettings

) {
  this.settings.apply {
    javaScriptEnabled = settings.toEnableJavaScript
    // The mobile-site flag is inverted here, so the wide viewport and overview mode below are on
    // only when the desktop layout is wanted.
    useWideViewPort = !settings.toUseMobileSiteVersion
    if (settings.isZoomEnabled) {
      builtInZoomControls = true
      displayZoomControls = true
      setSupportZoom(true)
    }
    if (!settings.toUseMobileSiteVersion) {
      loadWithOverviewMode = true
    }
  }
  // Set in onPageFinished just before the HTML dump is requested, so the bridge reports the URL of
  // the page that triggered it.
  var currentUrlString: String? = null
  if (settings.toUseHtmlChangedCallback) {
    // The bridge can only be called from page script, so this setting combination throws before
    // any client is installed.
    if (!settings.toEnableJavaScript) throw WrongValueException.Runtime("HTML change callback doesn't work without JavaScript")
    addJavascriptInterface(
      object {
        @JavascriptInterface
        fun notifyHtmlChanged (html: String) {
          settings.onHtmlChanged(currentUrlString, html)
        }
      },
      "ExternalCallback"
    )
  }
  webViewClient = object: WebViewClient() {

    override fun onReceivedHttpError (
      view: WebView,
      request: WebResourceRequest,
      errorResponse: WebResourceResponse
    ) {
      // This request exists only for the log message, so its headers and body are left empty.
      val httpRequest = HttpRequest(
        request.method,
        request.url.toString(),
        FiniteMap.Empty(),
        EmptyByteSequence
      )
      // Only the status code comes from the real response; the MIME type and charset are fixed,
      // and the body is empty.
      val httpResponse: HttpResponse = ConstantHttpResponse(
        errorResponse.statusCode,
        MimeType.html,
        Charset.defaultHttp,
        FiniteMap.Empty(),
        EmptyByteSequence
      )
      val logger: Logger = globalLogger
      val level: LogLevel = LogLevel.Warning
      // The message string is built only when warning logging is enabled.
      if (logger.isLogLevelEnabled(level)) {
        val message = "HttpException\nrequest: $httpRequest\nresponse: $httpResponse"
        // Writes to the logger while holding its mutex
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        // The finally block releases the mutex even if implementLog throws.
        try {
          logger.implementLog(level, "WebView", message)
        } finally {
          mutex.release()
        }
      }
      super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun shouldOverrideUrlLoading (view: WebView, url: String): Boolean {
      val logger: Logger = globalLogger
      val level: LogLevel = LogLevel.Info
      if (logger.isLogLevelEnabled(level)) {
        val message = "redirect url: $url"
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
          logger.implementLog(level, "WebView", message)
        } finally {
          mutex.release()
        }
      }
      // Returning true stops the WebView from loading the URL itself once onRedirectOrSkip has
      // handled it; throwing Skip declines it.
      try {
        settings.onRedirectOrSkip(url)
        return true
      } catch (skip: Skip) {
        if (settings.forceOpenLinksInBrowser) {
          try {
            // If no activity can open the URL, the link is silently dropped, and true is still
            // returned, so the WebView does not load it either.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
          } catch (_: ActivityNotFoundException) {}
          return true
        } else return super.shouldOverrideUrlLoading(view, url)
      }
    }
    override fun onPageFinished (view: WebView, urlString: String?) {
      super.onPageFinished(view, urlString)
      // The result comes back as a serialized JavaScript value, so a non-numeric value fails to
      // parse and onHeightMeasured is skipped.
      evaluateJavascript(
        "document.body.scrollHeight"
      ) { maybeHeightString ->
        maybeHeightString.parseFloat32OrNull()?.let(settings::onHeightMeasured)
      }
      settings.javaScriptToInject?.let { javaScriptToInject ->
        runJavaScript(javaScriptToInject)
      }
      currentUrlString = urlString
      if (settings.toUseHtmlChangedCallback) {
        // This javascript: URL runs in the page and passes the html element's markup, rewrapped in
        // html tags, to the notifyHtmlChanged bridge method.
        loadUrl(
          "javascript:window.ExternalCallback.notifyHtmlChanged("
            + "'<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>')"
        )
      }
      // Posting the call defers the relayout until this callback has returned.
      post { requestLayout() }
    }

  }
  webChromeClient = WebChromeClient()
}
