/*
 * Wraps a zero-size Space in a full-opacity decorator, the same empty state
 * rateOrderInputContainer shows when there is no answer.
 */
package pribetor.orders.ui.order.rate.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.scope.ext.views.space.Space
import kotlin.jvm.internal.Ref

internal fun spaceContainer(
	debugName: String?,
	debugColor: Color?,
	touchDebugName: String?,
	noViewRef: Ref.ObjectRef<View>,
) : SizePreservingDecoratorView {
	return object : SizePreservingDecoratorView() {

		override val debugName: String? get() = debugName
		override val debugColor: Color? get() = debugColor
		override val touchDebugName: String? get() = touchDebugName

		override val subview: View get() {
			// The Space is created on the first read and stored in the caller's noViewRef, so
			// every later read returns that one instance.
			return noViewRef.element ?: Space(
				width  = 0f,
				height = 0f,
			).also { space ->
				noViewRef.element = space
			}
		}

		override val opacity: Float get() = 1f

	}
}
