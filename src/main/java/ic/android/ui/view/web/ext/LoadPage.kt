/*
 * Loads an HTML string into a WebView after injecting extra CSS: optional scroll blocking, the
 * caller's styles, and a font-face rule that forces a bundled font on every element. The CSS goes
 * into an existing style tag, or into a new one after the html tag, or the fragment is wrapped in
 * a full document. Blank CSS leaves the page unchanged. The result is logged at Info level while
 * holding the logger's mutex, and a resource base URL is used only when a font is given.
 */
package ic.android.ui.view.web.ext

import android.webkit.WebView

import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset

/**
 * @param [fontResFileName] resource file is loaded from font dir
 * for example: using DejaVuSans-ExtraLight.ttf you will get this
 * "@font-face {font-family: 'res_font_DejaVuSans-ExtraLight_ttf';src: url('font/DejaVuSans-ExtraLight.ttf');}
 * * {font-family: 'res_font_DejaVuSans-ExtraLight_ttf' !important;}"
 */
fun WebView.loadPage(pageHtml: String, toPreventScroll: Boolean = false, innerStyleCss: String = "", fontResFileName: String? = null) {
	
	val modifiedInnerStyleCss = (if (toPreventScroll) "body {overflow: hidden;}" else "") + innerStyleCss +
			(
			if (fontResFileName != null) {
				"@font-face {" +
					"font-family: 'res_font_${fontResFileName.replace('.', '_')}';" +
					"src: url('font/" + fontResFileName + "');" +
				"}" +
				"* {" +
					"font-family: 'res_font_${fontResFileName.replace('.', '_')}' !important;" +
				"}"
			} else ""
			)
	
	val modifiedHtml = when {
		modifiedInnerStyleCss.isBlank() -> pageHtml
		// Only the bare <html> and <style> tags match, ignoring case, and replace inserts the CSS
		// after every occurrence.
		pageHtml.contains("<html>", ignoreCase = true) -> {
			when {
				pageHtml.contains("<style>", ignoreCase = true) -> pageHtml.replace(
					"<style>",
					"<style>$modifiedInnerStyleCss",
					ignoreCase = true
				)
				else -> pageHtml.replace(
					"<html>",
					"<html><style>$modifiedInnerStyleCss</style>",
					ignoreCase = true
				)
			}
		}
		else -> "<html><style>$modifiedInnerStyleCss</style><body>$pageHtml</body></html>"
	}
	
	val logger = globalLogger
	if (logger.isLogLevelEnabled(LogLevel.Info)) {
		val message = "loadPage modifiedHtml: $modifiedHtml"
		val mutex = (logger as Mutable).mutex
		mutex.seize()
		try {
			logger.implementLog(LogLevel.Info, "WebView", message)
		} finally {
			mutex.release()
		}
	}
	
	loadDataWithBaseURL(
		/* base URL lets url('font/...') resolve against app resources */
		if (fontResFileName == null) null else "file:///android_res/",
		modifiedHtml,
		MimeType.html.name,
		Charset.defaultHttp.jvmName,
		null
	)
	
}
