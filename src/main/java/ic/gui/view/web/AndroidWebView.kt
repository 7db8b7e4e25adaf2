/*
 * Hosts one Android web view inside a frame layout and exposes it through the library's WebView
 * interface. Callers set pageHtml or pageUrl and innerStyleCss, assign settings, then call load.
 * Assigning settings stores them and hands the web view a wrapper whose height callback can resize
 * the inner view. Reading settings before any assignment throws.
 */
package ic.gui.view.web

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout

import ic.android.ui.view.web.ext.loadPage
import ic.android.ui.view.web.ext.setup
import ic.base.escape.skip.Skippable
import ic.gui.align.center
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

internal class AndroidWebView (context: Context):
	FrameLayout(context),
	AndroidView,
	WebView
{


	// Fills this frame; scroll bars are off from creation, whatever the settings.
	private val webView = android.webkit.WebView(context).apply {

		setVerticalScrollBarEnabled(false)
		setHorizontalScrollBarEnabled(false)

	}
		.also { addView(it, MATCH_PARENT, MATCH_PARENT) }

	// Null until the settings setter runs, so the getter's !! throws on an earlier read.
	private var settingsField : WebViewSettings? = null

	// Starts as doing nothing, so callUpdateAction works before setUpdateAction is called.
	private var onUpdateAction : Action = DoNothingAction

	override var pageHtml : String? = null

	override var pageUrl : String? = null


	override fun setUpdateAction(action: Action) {
		onUpdateAction = action
	}

	override fun callUpdateAction() = onUpdateAction.run()


	override var widthDp: Float = 0f
	override var heightDp: Float = 0f
	override var weight: Float = 1f
	override var horizontalAlign: Float = center
	override var verticalAlign: Float = center
	override var innerStyleCss: String = ""


	override var settings: WebViewSettings
		get() {
			return settingsField!!
		}
		set(settings) {
			settingsField = settings
			// Mobile mode also turns off overscroll and the scroll-container role.
			if (settings.toUseMobileSiteVersion) {
				webView.apply {
					overScrollMode = View.OVER_SCROLL_NEVER
					isVerticalScrollBarEnabled = false
					isHorizontalScrollBarEnabled = false
					setScrollContainer(false)
				}
			}
			// The settings passed on have a height callback that resizes this view, and they
			// forward the flags, redirects and HTML changes of the given settings.
			webView.setup(
				object : WebViewSettings(
					settings.toEnableJavaScript, settings.toUseMobileSiteVersion, settings.javaScriptToInject,
					settings.toUseHtmlChangedCallback, settings.isZoomEnabled
				) {
					@Skippable
					override fun onRedirectOrSkip(url: String) = settings.onRedirectOrSkip(url)
					override fun onHtmlChanged(url: String?, html: String) = settings.onHtmlChanged(url, html)
					override val forceOpenLinksInBrowser get() = settings.forceOpenLinksInBrowser
					override fun onHeightMeasured(height: Float) {
						// Measured heights are applied only while heightDp is negative infinity;
						// any other heightDp ignores them.
						if (heightDp == Float.NEGATIVE_INFINITY) {
							// Negative infinity stands for wrap content, positive infinity for filling the parent
							var heightPx = when (height) {
								// Finite heights are scaled from dp to pixels, for example 100 at
								// a density factor of 2 gives 200. The infinities become Int
								// sentinels that are resolved per parent below.
								Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
								Float.POSITIVE_INFINITY -> Int.MAX_VALUE
								else -> (height * screenDensityFactor).toInt()
							}
							val layoutParams = webView.layoutParams
							if (layoutParams != null) {
								if (
									layoutParams is LinearLayout.LayoutParams &&
									(webView.parent as LinearLayout).orientation == LinearLayout.VERTICAL
								) {
									// In a vertical linear layout, filling is done as height 0
									// with weight 1, and any other height resets the weight to 0.
									var weight = 0f
									when (heightPx) {
										Int.MIN_VALUE -> heightPx = WRAP_CONTENT
										Int.MAX_VALUE -> {
											weight = 1f
											heightPx = 0
										}
									}
									// Reassigning layoutParams makes the view lay out again, so it
									// happens only when height or weight changed.
									if (heightPx != layoutParams.height || weight != layoutParams.weight) {
										layoutParams.height = heightPx
										layoutParams.weight = weight
										webView.layoutParams = layoutParams
									}
								} else {
									when (heightPx) {
										Int.MIN_VALUE -> heightPx = WRAP_CONTENT
										Int.MAX_VALUE -> heightPx = MATCH_PARENT
									}
									if (heightPx != layoutParams.height) {
										layoutParams.height = heightPx
										webView.layoutParams = layoutParams
									}
								}
							}
						}
					}
				}
			)
		}

	// HTML is loaded in preference to the URL; if both are null, nothing loads.
	override fun load() {
		pageUrl.let { url ->
			pageHtml.let { html ->
				if (html == null) {
					if (url == null) return else webView.loadUrl(url)
				}
				else {
					webView.loadPage(html, innerStyleCss)
				}
			}
		}
	}

}
