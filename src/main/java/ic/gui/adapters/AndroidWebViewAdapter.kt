/*
 * Shows web content for a GUI WebView inside a FrameLayout that wraps an Android WebView. Each
 * update copies the view's settings onto the WebView and loads the page only when its URL or HTML
 * changed. After a page finishes, the WebView runs optional JavaScript, samples the page height
 * into measuredHeightDp, which reports the intrinsic height, and passes the page HTML back. Link
 * clicks go first to the GUI view's redirect handler and then either open in an external app or
 * load in place. Every callback checks that the GUI view is still open before touching it.
 */
package ic.gui.adapters

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.FrameLayout
import ic.android.ui.view.web.ext.loadPage
import ic.base.escape.skip.Skip
import ic.graphics.color.Color
import ic.gui.view.simple.web.WebView
import ic.gui.view.simple.web.impl.adapter.WebViewAdapter
import ic.util.code.clike.quote.doubleUnquote

class AndroidWebViewAdapter (

    override val androidContext: Context

) : AndroidViewAdapter<WebView, AndroidWebViewAdapter.Impl>(),
    WebViewAdapter<AndroidWebViewAdapter.Impl>
{


    /**
     * Web content can shrink to any width, so the minimum is zero.
     */
    override fun getIntrinsicMinWidth(view: WebView, impl: Impl): Float {
        return 0f
    }

    /**
     * The height comes from the script-measured page height and is zero until the first page
     * reports it.
     */
    override fun getIntrinsicMinHeight(view: WebView, impl: Impl): Float {
        return impl.measuredHeightDp
    }


    override fun initAndroidView(view: WebView): Impl {
        return Impl(view)
    }

    override fun WebView.updateAndroidView(androidView: Impl) {

        // A view whose layout height is negative infinity sizes to its content instead of
        // scrolling; the same flag sets how HTML pages are loaded.
        androidView.isScrollContainer = this.layoutHeight != Float.NEGATIVE_INFINITY

        androidView.webView.settings.let { s ->

            s.javaScriptEnabled = this.toEnableJavaScript

            // The mobile-site option turns off the wide viewport and overview mode, so pages lay
            // out at the device width.
            s.useWideViewPort = !this.toUseMobileSiteVersion
            s.loadWithOverviewMode = !this.toUseMobileSiteVersion

            s.setSupportZoom(this.toEnableZoom)
            s.setBuiltInZoomControls(this.toEnableZoom)

            s.displayZoomControls = false
        }

        val pageUrl = this.pageUrl
        val pageHtml = this.pageHtml

        // Comparing against what was last loaded keeps repeated updates from reloading the same
        // page.
        if (
            pageUrl != androidView.loadedUrl || pageHtml != androidView.loadedPageHtml
        ) {
            androidView.loadedUrl = pageUrl
            androidView.loadedPageHtml = pageHtml
            androidView.load(pageUrl, pageHtml)
        }
    }

    /**
     * Loads the remembered page again even though it has not changed.
     */
    override fun reload(impl: Impl) = impl.load(impl.loadedUrl, impl.loadedPageHtml)


    /**
     * A FrameLayout that holds the WebView and records what it last loaded and how tall the page
     * measured.
     */
    inner class Impl(private val icView: WebView): FrameLayout(androidContext) {

        val webView = android.webkit.WebView(androidContext).also {

            it.setBackgroundColor(Color.transparent.argb)


            it.overScrollMode = android.view.View.OVER_SCROLL_NEVER

            it.isVerticalScrollBarEnabled = false
            it.isHorizontalScrollBarEnabled = false


            it.webViewClient = object : WebViewClient() {

                override fun shouldOverrideUrlLoading(
                    androidWebView: android.webkit.WebView,
                    url: String
                ) : Boolean {

                    // Once the GUI view is closed, links fall back to default WebView handling.
                    if (!icView.isOpen) {
                        return super.shouldOverrideUrlLoading(androidWebView, url)
                    }
                    try {
                        // If the handler accepts the URL, returning true stops the WebView from
                        // loading it.
                        icView.callOnRedirectOrSkip(url)
                        return true
                    } catch (skip: Skip) {
                        // A Skip means the handler declined; the link then opens in an external
                        // app or loads in place, depending on the view's setting.
                        return if (icView.toOpenLinksInBrowser) {
                            try {
                                it.context.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                )
                            } catch (e: ActivityNotFoundException) {
                                // No installed app handles this link, so it is not opened.
                            }
                            // Returns true even when no app could open the link, so the WebView
                            // does not load it.
                            true
                        } else {
                            super.shouldOverrideUrlLoading(androidWebView, url)
                        }
                    }
                }

                override fun onPageFinished(
                    androidWebView: android.webkit.WebView,
                    urlString: String?
                ) {
                    super.onPageFinished(androidWebView, urlString)
                    if (!icView.isOpen) return

                    icView.javascriptToRun?.let { javascriptToRun ->
                        it.evaluateJavascript(javascriptToRun) { }
                    }

                    // Four attempts give up to four height readings about 1024 ms apart.
                    updateHeight(it, this@Impl, 4)

                    // The script result arrives as a quoted JSON string, so it is unquoted before
                    // being handed on, and delivery is posted to the view's thread.
                    it.evaluateJavascript("document.documentElement.outerHTML") { html ->
                        it.post {
                            if (icView.isOpen) {
                                icView.callOnLoaded(urlString, doubleUnquote(html))
                            }
                        }
                    }
                }

                // Re-reads the page height a few times, since content may still be growing after load
                private fun updateHeight(
                    androidWebView: android.webkit.WebView,
                    impl: Impl,
                    attempts: Int
                ) {
                    // A result that does not parse as a number stops further attempts, and the
                    // stored height is kept.
                    androidWebView.evaluateJavascript("document.body.scrollHeight") { result ->
                        val height = try {
                            result.toFloat()
                        } catch (e: NumberFormatException) {
                            null
                        }
                        if (height != null) {
                            impl.measuredHeightDp = height
                            androidWebView.post {
                                if (impl.icView.isOpen) {
                                    // Refreshing the GUI view lets the layout pick up the new
                                    // intrinsic height.
                                    impl.icView.updateView()
                                    if (attempts > 1) {
                                        androidWebView.postDelayed(
                                            {
                                                updateHeight(
                                                    androidWebView,
                                                    impl,
                                                    attempts - 1
                                                )
                                            },
                                            1024L
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

            }

            it.webChromeClient = WebChromeClient()

        }.also { addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }

        var loadedUrl: String? = null
        var loadedPageHtml: String? = null

        fun load(url: String?, html: String?) {

            // Inline HTML takes priority over the URL; if both are null nothing is loaded.
            if (html != null) {
                webView.loadPage(
                    html,
                    !isScrollContainer,
                    icView.innerStyleCss ?: ""
                )
            } else if (url != null) {
                webView.loadUrl(url)
            }

        }

        // Written by the height script's callback.
        var measuredHeightDp = 0f

    }

}
