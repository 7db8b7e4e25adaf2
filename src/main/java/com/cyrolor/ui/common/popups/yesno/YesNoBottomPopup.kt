/*
 * Gives subclasses a ready layout for a confirmation sheet. They pass the image and texts to the
 * constructor and supply the buttons, and initContentView assembles everything into one column.
 * The buttons and the optional extra view are read when initContentView runs, so a subclass must
 * have them ready by then. The build steps match PopupWithLargeIconAndButtons, except that the
 * title and message text sit under the image.
 */
package com.cyrolor.ui.common.popups.yesno

import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import com.cyrolor.ui.common.popups.withiconandbuttons.Button
import com.cyrolor.ui.common.view.ButtonStyle
import com.cyrolor.ui.common.view.PribeTorMainButton
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List

/**
 * Bottom popup with a large image, a title, a message, an optional view under the message, then
 * the yes buttons (filled) and the no button (outlined) under each other. A button runs its
 * onClick, and the popup closes first when the button's toCloseOnClick is set; taps reach a button
 * only while its state is Active.
 */
abstract class YesNoBottomPopup(
    toShowHandle: Boolean,
    private val image: Image,
    private val titleText: String,
    private val messageText: String,
) : PribeTorBottomPopup(toShowHandle) {

    /**
     * Any number is allowed, each with a full padding gap above it; an empty list leaves only the
     * no button, if there is one.
     */
    abstract val yesButtons: List<Button>

    /**
     * Null by default, so no outlined button appears unless a subclass overrides this.
     */
    open val noButton: Button? get() = null

    /**
     * Called once per build; returning null leaves out both the view and the gap above it.
     */
    open fun initViewUnderText(): View? = null

    /**
     * close runs before onClick, so the handler runs after the popup has already been asked to
     * close.
     */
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

    /**
     * Example with two yes buttons and a no button: padding, image, padding, title, half padding,
     * message, then padding and a button twice, half padding and the outlined button, and a
     * closing padding.
     */
    override fun initContentView(): View = Padding(
        horizontal = pribeTorPadding,
        child = Column(
            width = Float.POSITIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            children = List {
                add(Space(height = pribeTorPadding))
                add(Image(width = Float.NEGATIVE_INFINITY, height = Float.NEGATIVE_INFINITY, image = image))
                add(Space(height = pribeTorPadding))
                add(
                    Text(
                        width = Float.POSITIVE_INFINITY,
                        textHorizontalAlign = center,
                        size = 18f,
                        font = Font.defaultBold,
                        color = pribeTorBlack,
                        text = titleText
                    )
                )
                // Only half a padding separates the title from the message, the same gap used
                // above the no button.
                add(Space(height = pribeTorPadding / 2))
                add(
                    Text(
                        width = Float.POSITIVE_INFINITY,
                        textHorizontalAlign = center,
                        size = 15f,
                        color = pribeTorGray1,
                        text = messageText
                    )
                )
                // The extra view and its gap are added together or not at all.
                initViewUnderText()?.let {
                    add(Space(height = pribeTorPadding))
                    add(it)
                }
                yesButtons.forEach {
                    add(Space(height = pribeTorPadding))
                    add(ButtonView(it, ButtonStyle.Solid))
                }
                noButton?.let {
                    add(Space(height = pribeTorPadding / 2))
                    add(ButtonView(it, ButtonStyle.Outline))
                }
                // The final padding keeps the last button clear of the sheet's bottom edge.
                add(Space(height = pribeTorPadding))
            }
        )
    )
}
