/*
 * Extends WebView to pass each scroll change to a replaceable listener. The view first does its
 * own scroll work through super, then calls the listener with the same four values.
 */
package com.cyrolor.ui.components.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

internal class ObservableWebView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Holds at most one listener; assigning a new one replaces the old one, and null stops the
     * notifications.
     */
    var onScrollChangedCallback: OnScrollChangeListener? = null

    override fun onScrollChanged(
        currentHorizontalScroll: Int,
        currentVerticalScroll: Int,
        oldHorizontalScroll: Int,
        oldVerticalScroll: Int
    ) {
        super.onScrollChanged(
            currentHorizontalScroll,
            currentVerticalScroll,
            oldHorizontalScroll,
            oldVerticalScroll
        )
        // Runs after super so the listener sees the view already scrolled; when no listener is
        // set, nothing is called.
        onScrollChangedCallback?.onScrollChanged(
            currentHorizontalScroll,
            currentVerticalScroll,
            oldHorizontalScroll,
            oldVerticalScroll
        )
    }

    /**
     * Being a fun interface, it can be assigned from a Kotlin lambda that takes the four scroll
     * values.
     */
    fun interface OnScrollChangeListener {
        fun onScrollChanged(
            currentHorizontalScroll: Int,
            currentVerticalScroll: Int,
            oldHorizontalScroll: Int,
            oldVerticalScroll: Int
        )
    }
}
