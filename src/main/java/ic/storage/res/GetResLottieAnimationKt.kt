/*
 * Loads the resource "<path>.json", decodes its bytes as UTF-8 and wraps the text in a
 * LottieAnimation.
 */
package ic.storage.res

import ic.app.res.funs.getResFileOrThrow
import ic.base.throwables.NotExistsException
import ic.gui.anim.lottie.LottieAnimation
import ic.stream.sequence.ext.toByteArray
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.bytesToString

@Throws(NotExistsException::class)
fun getResLottieAnimationOrThrow(path: String): LottieAnimation {
	// ".json" is appended here, so callers pass the path without an extension.
	getResFileOrThrow("$path.json").let { resFile ->
		Charset.utf8.bytesToString(resFile.toByteArray()).let { jsonString ->
			return LottieAnimation(
				jsonString
			)
		}
	}
}

fun getResLottieAnimation(path: String): LottieAnimation {
	try {
		return getResLottieAnimationOrThrow(path)
	}
	catch (_: NotExistsException) {
		// A missing resource becomes a RuntimeException with no message or cause.
		throw RuntimeException()
	}
}
