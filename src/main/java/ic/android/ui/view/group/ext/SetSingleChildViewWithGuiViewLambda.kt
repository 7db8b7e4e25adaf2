/*
 * Builds a View from the ViewContext lambda through context.createView, passing on the layout
 * flag, and sets it as the group's only child.
 */
package ic.android.ui.view.group.ext

import android.view.ViewGroup

import ic.android.context.ext.createView
import ic.gui.view.View
import ic.gui.view.context.ViewContext

fun ViewGroup.setSingleChildView(
	toUpdateWholeLayoutOnMeasure: Boolean = true,
	createView: ViewContext.() -> View
) = setSingleChildView(
	context.createView(
		toUpdateWholeLayoutOnMeasure = toUpdateWholeLayoutOnMeasure
	) {
		createView()
	}
)
