/*
 * Adapter contract for WebView that adds reloading of the platform implementation object.
 */
package ic.gui.view.simple.web.impl.adapter

import ic.gui.adapters.ViewAdapter
import ic.gui.view.simple.web.WebView

interface WebViewAdapter <Impl: Any> : ViewAdapter<WebView, Impl> {

    fun reload (impl: Impl)

}
