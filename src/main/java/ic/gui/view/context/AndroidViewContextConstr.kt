/*
 * Builds an AndroidViewContext from callbacks; each property re-invokes its lambda on every read,
 * so values stay current, and afterUpdateView defaults to doing nothing.
 */
package ic.gui.view.context

import android.content.Context

fun AndroidViewContext(
	androidContext: Context,
	isReady: () -> Boolean,
	getRootMaxWidth: () -> Float,
	getRootMaxHeight: () -> Float,
	afterUpdateView: () -> Unit = {}
): AndroidViewContext = object : AndroidViewContext(androidContext) {

	override val isReady: Boolean get() = isReady()

	override val rootWidth: Float get() = getRootMaxWidth()

	override val rootHeight: Float get() = getRootMaxHeight()

	override fun afterUpdate() = afterUpdateView()

}
