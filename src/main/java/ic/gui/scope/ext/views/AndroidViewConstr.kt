/*
 * Two factory functions, each returning an anonymous AndroidView. Every layout getter returns a
 * value captured from the arguments. Building the native view is handed to the caller's lambda,
 * which receives the scope. The first overload calls getOpacity on every read of opacity. The
 * second fixes opacity at creation and also reports a debug name and color.
 */
package ic.gui.scope.ext.views

import ic.android.ui.view.scope.AndroidViewScope
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View

fun AndroidView (
	width: Float,
	height: Float,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	getOpacity: () -> Float,
	createAndroidView: (AndroidViewScope) -> android.view.View
) : View = object : AndroidView() {


	// The scope is the receiver here, so passing this gives the lambda the same scope that
	// callInitAndroidView supplied.
	override fun AndroidViewScope.initAndroidView() = createAndroidView(this)

	override val layoutWidth get() = width

	override val layoutHeight get() = height

	override val layoutWeight get() = weight

	override val layoutHorizontalAlign get() = horizontalAlign

	override val layoutVerticalAlign get() = verticalAlign

	// The function is called on every read, so the opacity can change without rebuilding the view.
	override val opacity get() = getOpacity()


}

/**
 * The lambda is stored in the returned object and not called during the inline body, which is why
 * it must be noinline.
 */
inline fun AndroidView (
	width: Float,
	height: Float,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
	debugColor: Color? = null,
	debugName: String? = null,
	noinline createAndroidView: (AndroidViewScope) -> android.view.View
) : View = object : AndroidView() {


	override fun AndroidViewScope.initAndroidView() = createAndroidView(this)

	override val layoutWidth get() = width

	override val layoutHeight get() = height

	override val layoutWeight get() = weight

	override val layoutHorizontalAlign get() = horizontalAlign

	override val layoutVerticalAlign get() = verticalAlign

	// This is a fixed value captured at creation, unlike the getOpacity overload.
	override val opacity get() = opacity

	override val debugName get() = debugName

	override val debugColor get() = debugColor


}
