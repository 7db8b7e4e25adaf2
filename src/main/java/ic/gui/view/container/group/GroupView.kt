/*
 * Container whose subviews come from an abstract list that may hold null slots. It prepares them
 * by walking that list by index.
 */
package ic.gui.view.container.group

import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.struct.list.List

abstract class GroupView : ContainerView() {

	protected abstract val subviews : List<View?>

	override val estimatedSubviewsCount get() = subviews.count

	override fun prepareSubviews() {
		val subviews = this.subviews
		val length = subviews.length
		for (index in 0L until length) {
			val subview = subviews[index]
			// Null slots are skipped, so a subview list may have gaps.
			if (subview != null) prepareSubview(subview)
		}
	}

}
