package com.cyrolor.ui.common.popups.withiconandbuttons

import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import com.cyrolor.ui.common.view.ButtonStyle
import com.cyrolor.ui.common.view.PribeTorMainButton
import ic.graphics.image.Image
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.struct.list.List

/**
 * Bottom popup with a large icon on top, the subclass's view under it, then the yes buttons
 * (filled) and the no button (outlined) under each other. With toDismissOnTouchOutside a touch
 * outside (or the handle, then shown) closes it; otherwise only its buttons do. A button runs its
 * onClick, the popup closing first when the button's toCloseOnClick is set; taps reach a button
 * only while its state is Active.
 */
abstract class PopupWithLargeIconAndButtons(
	toDismissOnTouchOutside: Boolean,
	private val icon: Image
) : PribeTorBottomPopup(toShowHandle = toDismissOnTouchOutside) {

	protected abstract val yesButtons: List<Button>

	protected open val noButton: Button? get() = null

	protected abstract fun initViewBetweenIconAndButtons(): View

	private fun ButtonView(button: Button, style: ButtonStyle) = PribeTorMainButton(
		style = style,
		color = button.color,
		text = button.text,
		getState = { button.state },
		onClick = {
			if (button.toCloseOnClick) close()
			button.onClick()
		}
	)

	final override fun initContentView(): View = Padding(
		horizontal = pribeTorPadding,
		child = Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List {
				add(Space(height = pribeTorPadding))
				add(Image(width = Float.NEGATIVE_INFINITY, height = Float.NEGATIVE_INFINITY, image = icon))
				add(Space(height = pribeTorPadding))
				add(initViewBetweenIconAndButtons())
				yesButtons.forEach {
					add(Space(height = pribeTorPadding))
					add(ButtonView(it, ButtonStyle.Solid))
				}
				noButton?.let {
					add(Space(height = pribeTorPadding / 2))
					add(ButtonView(it, ButtonStyle.Outline))
				}
				add(Space(height = pribeTorPadding))
			}
		)
	)

}
