package ic.android.ui.view.web.ext

import android.webkit.WebView

/**
 * Runs the script in the page now shown, ignoring its result.
 */
fun WebView.runJavaScript (javaScript: String) = evaluateJavascript(javaScript, null)
