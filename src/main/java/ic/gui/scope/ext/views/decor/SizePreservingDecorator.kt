package ic.gui.scope.ext.views.decor

import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

/**
 * Shows the view getSubview returns, read on every access, and takes its layout values.
 */
fun SizePreservingDecorator (getSubview: () -> View?) : SizePreservingDecoratorView = object : SizePreservingDecoratorView() {
	override val subview get() = getSubview()
}
