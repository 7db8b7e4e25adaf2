package ic.gui.scope.ext.views.decor

import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

/**
 * Decorates the view getSubview returns (read on every access), preserving its size.
 */
fun Decor (getSubview: () -> View?) : SizePreservingDecoratorView = SizePreservingDecorator(getSubview)
