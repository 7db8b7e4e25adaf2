/*
 * Builds the email-editing screen's frame: a full-size column stacking a top bar with a back
 * button, a padded bold title and the controller's ContentView. Each view is an anonymous subclass
 * of an ic.gui container whose getters return local values computed once when DecorView runs, so
 * the tree is fixed after construction. A tap on the back button's touch layer calls the
 * controller's goBack, captured into a local before any view is built. Sizes and alignments flow
 * from the 40 by 40 icon stack to the button that wraps it, and from there into the row and
 * column.
 */
package com.cyrolor.ui.profile.personal.email.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.profile.personal.email.EditEmailViewController
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

// A layout size of Float.POSITIVE_INFINITY fills the container, Float.NEGATIVE_INFINITY wraps the content.
fun EditEmailViewController.DecorView(): ColumnView {

    val leftSpace = Space(pribeTorHalfPadding)

    // Read once into a local, so the click handler invokes the value held when the frame was built
    // rather than reading the controller again on each tap.
    val goBack = this.goBack

    val backIconChildren = List<View>(
        Image(
            width = Float.NEGATIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            image = getResImage(R.drawable.icon_back)
        )
    )

    // Fixed 40 by 40 box with the icon centred inside it; the image itself wraps its drawable, so
    // it never sets the box size.
    val backIcon: View = object : StackView() {
        override val subviews: List<View> get() = backIconChildren
        override val layoutWidth: Float get() = 40F
        override val layoutHeight: Float get() = 40F
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val z: Int get() = 0
        override val translationX: Float get() = 0F
        override val translationY: Float get() = 0F
        override val toExcludeFromBlur: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun afterUpdateContainer() {}
        override fun onCloseContainer() {}
    }

    // Copied once so the button below reuses the icon's centring instead of declaring its own,
    // keeping the touch area and the icon aligned the same way.
    val backIconHorizontalAlign = backIcon.layoutHorizontalAlign
    val backIconVerticalAlign = backIcon.layoutVerticalAlign

    // The clickable layer fills its parent in both directions, so the tappable region is the whole
    // 40 by 40 box, not only the drawable's bounds; the icon comes after it in the list.
    val backButtonChildren = List<View>(
        object : ClickableView() {
            override val isClickEnabled: Boolean get() = true
            // Any tap anywhere in the 40 by 40 area goes back, since isClickEnabled is always
            // true.
            override fun onClick() {
                goBack()
            }
            override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture
            override val touchExtraRadiusLeft: Float get() = 0F
            override val touchExtraRadiusRight: Float get() = 0F
            override val touchExtraRadiusTop: Float get() = 0F
            override val touchExtraRadiusBottom: Float get() = 0F
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isSecondaryClickEnabled: Boolean get() = false
            override fun onSecondaryClick() {}
        },
        backIcon
    )

    // Touch area stacked over the icon, sized like the icon itself
    val backButton: View = object : StackView() {
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = backIconHorizontalAlign
        override val layoutVerticalAlign: Float get() = backIconVerticalAlign
        override val opacity: Float get() = 1F
        override val translationX: Float get() = 0F
        override val translationY: Float get() = 0F
        override val subviews: List<View> get() = backButtonChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // These getters delegate to backIcon on every access, giving 40 each; changing the icon
        // stack's size resizes the touch area with it.
        override val layoutHeight: Float get() = backIcon.layoutHeight
        override val layoutWidth: Float get() = backIcon.layoutWidth
    }

    // Left to right: a half-padding gap from the edge, the back button, then an unsized Space().
    val topBarChildren = List<View>(
        leftSpace,
        backButton,
        Space()
    )

    // Fills the width but wraps its height, so the bar is as tall as its tallest child, the
    // 40-unit button.
    val topBar: View = object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val subviews: List<View> get() = topBarChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val translationY: Float get() = 0F
    }

    // The title block gets full padding on both sides but only half padding above and below,
    // keeping it close to the bar and the content.
    val topPadding = pribeTorHalfPadding
    val horizontalPadding = pribeTorPadding
    val bottomPadding = pribeTorHalfPadding

    val titleFont = Font.defaultBold
    val titleColor = pribeTorBlack
    val titleText = getResString(R.string.changeEmail)
    // No styled ranges; a single empty list is created here and returned by the title's spans
    // getter each time.
    val titleSpans = List<Span>()

    // Spans the full width with left-aligned text and wraps its height; with no length or line
    // limit and no ellipsis, a long localized title breaks onto more lines instead of being cut
    // off.
    val title: View = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val translationY: Float get() = 0F
        override val textHorizontalAlign: Float get() = left
        // Font size 22, larger than body text, marking this as the screen heading.
        override val size: Float get() = 22F
        override val font: Font get() = titleFont
        override val color: Color get() = titleColor
        override val text: String get() = titleText
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0F
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = titleSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    }

    // Wraps the title with the padding values captured above; its own size comes from the title
    // plus those insets.
    val titlePadding: View = object : PaddingView() {
        override val translationY: Float get() = 0F
        override val leftPadding: Float get() = horizontalPadding
        override val rightPadding: Float get() = horizontalPadding
        override val topPadding: Float get() = topPadding
        override val bottomPadding: Float get() = bottomPadding
        override val subview: View get() = title
        override val layoutWeight: Float get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled: Boolean get() = false
    }

    // Top to bottom: bar, title, then the content. ContentView() is called once here, so the
    // content view is created together with the frame.
    val columnChildren = List<View>(
        topBar,
        titlePadding,
        ContentView()
    )

    // Root fills its container in both directions; layout changes are not animated, no deferred
    // fill is set, and all lifecycle hooks are empty, so the frame has no behaviour beyond laying
    // out its three children.
    return object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val subviews: List<View> get() = columnChildren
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
