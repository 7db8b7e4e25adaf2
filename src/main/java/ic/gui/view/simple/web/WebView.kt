/*
 * Abstract simple view that describes a web page entirely through subclass-supplied properties and
 * callbacks, and hands reload requests to the WebViewAdapter chosen from the view adapters. The
 * internal call methods let code in this module reach the protected callbacks.
 */
package ic.gui.view.simple.web

import ic.base.escape.skip.Skippable
import ic.gui.adapters.ViewAdapters
import ic.gui.view.simple.SimpleView
import ic.gui.view.simple.web.impl.adapter.WebViewAdapter

abstract class WebView: SimpleView() {


    protected abstract fun onLoaded (url: String?, html: String)


    abstract val pageUrl : String?


    abstract val pageHtml : String?


    abstract val javascriptToRun : String?


    abstract val innerStyleCss : String?


    abstract val toEnableJavaScript : Boolean


    abstract val toEnableZoom : Boolean


    abstract val toUseMobileSiteVersion : Boolean


    abstract val toOpenLinksInBrowser : Boolean


    @Skippable
    protected abstract fun onRedirectOrSkip (url: String)


    @Skippable
    internal fun callOnRedirectOrSkip (url: String) { onRedirectOrSkip(url) }
    internal fun callOnLoaded (url: String?, html: String) { onLoaded(url, html) }


    fun reload () {
        adapter.reload(impl)
    }


    override fun ViewAdapters<*>.getAdapter() = webViewAdapter

    @Suppress("UNCHECKED_CAST")
    override val adapter get() = super.adapter as WebViewAdapter<Any>


}
