/*
 * Shows a bottom popup that asks the user to confirm removing a promo code: a title column with a
 * delete icon, then a padded column holding a message and two buttons. The solid button only
 * closes the popup, while the outline button sets isConfirmed, calls onConfirm and then closes.
 * Every close reaches onClose, which calls onCancel only while isConfirmed is still false, so a
 * confirmed close is not also reported as a cancel. All views are built once in the init methods
 * and return fixed values from their getters.
 */
package com.cyrolor.ui.checkout.promocode.remove

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import com.cyrolor.ui.common.view.ButtonStyle
import com.cyrolor.ui.common.view.PribeTorMainButton
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * onConfirm runs from the outline button before the popup closes; onCancel runs from onClose for
 * any close that was not confirmed.
 */
class RemovePromoCodePopup(
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit,
) : PribeTorBottomPopup(true) {

    /**
     * Starts false and is only set to true in the outline button's handler; onClose reads it to
     * choose between reporting a cancel or nothing.
     */
    private var isConfirmed = false

    override fun initTitleView(): ColumnView {
        // Built once per call, so the column below returns this same list instance every time its
        // subviews getter is read.
        val titleChildren = List<View>(
            Space(height = pribeTorPadding / 2),
            Image(
                width = Float.NEGATIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                image = getResImage(R.drawable.largeicon_delete)
            )
        )
        val titleHorizontalAlign = center
        val titleVerticalAlign = center
        // Every property is overridden with a constant or a captured local, so the title's layout
        // never changes after creation and the container lifecycle hooks do nothing.
        return object : ColumnView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = titleHorizontalAlign
            override val layoutVerticalAlign: Float get() = titleVerticalAlign
            override val opacity: Float get() = 1F
            override val subviews: List<View> get() = titleChildren
            override val toAnimateLayoutChanges: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val toExcludeFromBlur: Boolean get() = false
            override val isImmutable: Boolean get() = false
            override val deferredFill: DeferredFill? get() = null
            override val isManualDrawEnabled: Boolean get() = false
            override fun afterUpdateContainer() {}
            override fun beforeUpdateContainer() {}
            override fun onCloseContainer() {}
            override fun onOpenContainer() {}
        }
    }

    /**
     * Wraps a column of message, gap and two buttons in padding; the column's children list is
     * created once here and returned unchanged by its getter.
     */
    override fun initContentView(): PaddingView {
        val topPadding = pribeTorPadding
        val horizontalPadding = pribeTorPadding
        // The bottom inset is half the others; with a padding of 16, for example, the content gets
        // 16 on top, left and right and 8 below.
        val bottomPadding = pribeTorPadding / 2
        val textAlign = center
        val titleFont = Font.defaultBold
        val titleColor = pribeTorBlack
        // The string is read once when the content view is built, and the text getter keeps
        // returning this captured value.
        val removePromoCodeText = getResString(R.string.removePromoCode)
        val textHorizontalAlignValue = center
        val textVerticalAlignValue = center
        // An empty span list shared by the message view, so the whole text uses the single font,
        // size and color set below.
        val noSpans = List<Span>()
        val contentChildren = List<View>(
            object : TextView() {
                override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
                override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                override val layoutWeight: Float get() = 1F
                override val layoutHorizontalAlign: Float get() = textHorizontalAlignValue
                override val layoutVerticalAlign: Float get() = textVerticalAlignValue
                override val opacity: Float get() = 1F
                override val translationY: Float get() = 0F
                override val textHorizontalAlign: Float get() = textAlign
                override val size: Float get() = 18F
                override val font: Font get() = titleFont
                override val color: Color get() = titleColor
                override val text: String get() = removePromoCodeText
                // Neither the length nor the line count is limited, and ellipsizing is off, so a
                // long translation wraps in full.
                override val maxLength: Int get() = Int.MAX_VALUE
                override val maxLinesCount: Int get() = Int.MAX_VALUE
                override val lineSpacingExtra: Float get() = 0F
                override val toEllipsize: Boolean get() = false
                override val toUnderscore: Boolean get() = false
                override val toStrikeThrough: Boolean get() = false
                override val spans: List<Span> get() = noSpans
                override val isSelectable: Boolean get() = false
                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
                override val input: Nothing? get() = null
            },
            Space(height = pribeTorPadding * 2),
            PribeTorMainButton(
                text = getResString(R.string.noLeave),
            ) {
                // Leaves isConfirmed false, so the close that follows makes onClose call onCancel.
                close()
            },
            Space(height = pribeTorPadding / 2),
            PribeTorMainButton(
                style = ButtonStyle.Outline,
                text = getResString(R.string.yesCancel),
            ) {
                // The flag is set before close() so that onClose already sees true whenever it
                // runs and skips onCancel; onConfirm runs before the popup closes.
                isConfirmed = true
                onConfirm()
                close()
            },
        )
        val columnHorizontalAlign = center
        val columnVerticalAlign = center
        // Typed as View because the padding wrapper only needs it as its single subview.
        val column: View = object : ColumnView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = columnHorizontalAlign
            override val layoutVerticalAlign: Float get() = columnVerticalAlign
            override val opacity: Float get() = 1F
            override val subviews: List<View> get() = contentChildren
            override val toAnimateLayoutChanges: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val toExcludeFromBlur: Boolean get() = false
            override val isImmutable: Boolean get() = false
            override val deferredFill: DeferredFill? get() = null
            override val isManualDrawEnabled: Boolean get() = false
            override fun afterUpdateContainer() {}
            override fun beforeUpdateContainer() {}
            override fun onCloseContainer() {}
            override fun onOpenContainer() {}
        }
        // Applies the paddings captured above; the locals are read through getters that return the
        // same values on every call.
        return object : PaddingView() {
            override val translationY: Float get() = 0F
            override val leftPadding: Float get() = horizontalPadding
            override val rightPadding: Float get() = horizontalPadding
            override val topPadding: Float get() = topPadding
            override val bottomPadding: Float get() = bottomPadding
            override val subview: View get() = column
            override val layoutWeight: Float get() = 1F
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled: Boolean get() = false
        }
    }

    /**
     * byUser is ignored: any close without a prior confirm, whether by the user or from code such
     * as the solid button, is reported through onCancel.
     */
    override fun onClose(byUser: Boolean) {
        if (!isConfirmed) {
            onCancel()
        }
    }

}
