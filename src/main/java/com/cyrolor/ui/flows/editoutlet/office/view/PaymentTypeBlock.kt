/*
 * Builds the payment-type selector for the office outlet form as a column of three rows: a title,
 * a row of two selectable buttons, and a fixed-height slot for an error hint. The buttons read and
 * write the controller's `state.paymentType`, and each one clears `isPaymentTypeError` when
 * tapped. The error slot reads that same flag each time its subview is requested. It shows the red
 * hint while the flag is true and an empty space otherwise. The padded button row is also stored
 * in the controller's `paymentTypeView`.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.model.outlet.office.OfficePaymentType
import com.cyrolor.ui.common.view.SelectableButton
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Extension on the controller, so the lambdas below read and assign the controller's `state`,
 * `isPaymentTypeError` and `paymentTypeView` directly rather than copies of them. Each call builds
 * a new view tree and overwrites `paymentTypeView`.
 */
fun CreateOfficeOutletViewController.PaymentTypeBlock(): ColumnView {

    // Resources are resolved once, when the block is built. The getters below return these
    // captured values, so text and colour stay fixed for the life of the view, even though they
    // are overridden as `get()` properties.
    val titleText = getResString(R.string.selectPaymentType)
    val titleColor = getResColor(R.color.pribeTorGray)
    val titleHorizontalAlign = center
    val titleVerticalAlign = center
    val titleTextHorizontalAlign = left
    // Empty span list, so the title is drawn as one plain run in `titleColor` at size 15.
    val titleSpans: List<Span> = List()
    val titleTextView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = titleHorizontalAlign
        override val layoutVerticalAlign: Float get() = titleVerticalAlign
        override val opacity: Float get() = 1f
        override val translationY: Float get() = 0f
        override val textHorizontalAlign: Float get() = titleTextHorizontalAlign
        override val size: Float get() = 15f
        override val font: Font get() = Font.Default
        override val color: Color get() = titleColor
        override val text: String get() = titleText
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = titleSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }

    // Insets the title 20 on each side and 12 from the top. There is no bottom padding, so the
    // space below the title comes from the button row's top padding of 20.
    val titleView = object : PaddingView() {
        override val translationY: Float get() = 0f
        override val leftPadding: Float get() = 20f
        override val rightPadding: Float get() = 20f
        override val topPadding: Float get() = 12f
        override val bottomPadding: Float get() = 0f
        override val subview: View get() = titleTextView
        override val layoutWeight: Float get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled: Boolean get() = false
    }

    // Order matters for layout: the two buttons come first, then a trailing `Space()` in the same
    // row. Selection is derived from `state.paymentType` on every query rather than stored in the
    // button, so only the button matching the current state appears selected. If `paymentType` is
    // neither value, no button is selected.
    val buttons: List<View> = List(
        SelectableButton(
            getResString(R.string.nonCash),
            { state.paymentType == OfficePaymentType.Invoice },
            {
                // Cleared before `state` is reassigned, so that a refresh triggered by the new
                // state already sees no error and the hint slot shows the empty space.
                isPaymentTypeError = false
                // `state` is replaced through `copy` instead of being mutated, so only
                // `paymentType` changes and every other field of the form state is carried over.
                state = state.copy(
                    paymentType = OfficePaymentType.Invoice
                )
            },
        ),
        SelectableButton(
            getResString(R.string.cash),
            { state.paymentType == OfficePaymentType.Cash },
            {
                // Same sequence as the non-cash button: clear the error flag first, then replace
                // `state` with `paymentType` set to `Cash`.
                isPaymentTypeError = false
                state = state.copy(
                    paymentType = OfficePaymentType.Cash
                )
            },
        ),
        Space(),
    )
    val buttonsHorizontalAlign = center
    val buttonsVerticalAlign = center
    val buttonsRowView = object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = buttonsHorizontalAlign
        override val layoutVerticalAlign: Float get() = buttonsVerticalAlign
        override val opacity: Float get() = 1f
        // Returns the same `buttons` list built above, so the row's children never change after
        // construction. Only the buttons' selected look follows `state`.
        override val subviews: List<View> get() = buttons
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val translationY: Float get() = 0f
    }

    val buttonsView = object : PaddingView() {
        override val translationY: Float get() = 0f
        override val leftPadding: Float get() = 20f
        override val rightPadding: Float get() = 20f
        override val topPadding: Float get() = 20f
        override val bottomPadding: Float get() = 0f
        override val subview: View get() = buttonsRowView
        override val layoutWeight: Float get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled: Boolean get() = false
    }
    // Assigns the padded row, not the whole column. The title and the error slot are therefore not
    // part of what the controller holds in `paymentTypeView`.
    paymentTypeView = buttonsView

    // Hint colour and text are resolved once here, like the title's. The text is the generic
    // empty-field message, not one specific to payment type.
    val errorColor = getResColor(R.color.pribeTorRed)
    val errorText = getResString(R.string.fieldCannotBeEmpty)
    val errorHorizontalAlign = center
    val errorVerticalAlign = center
    val errorTextHorizontalAlign = left
    val errorSpans: List<Span> = List()
    // Mirrors the title text view, except for size 12 and the error colour and text. The view is
    // built eagerly even though it only appears once `isPaymentTypeError` becomes true.
    val errorTextView = object : TextView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = errorHorizontalAlign
        override val layoutVerticalAlign: Float get() = errorVerticalAlign
        override val opacity: Float get() = 1f
        override val translationY: Float get() = 0f
        override val textHorizontalAlign: Float get() = errorTextHorizontalAlign
        override val size: Float get() = 12f
        override val font: Font get() = Font.Default
        override val color: Color get() = errorColor
        override val text: String get() = errorText
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0f
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = errorSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }

    // 3 above and 3 below around the 12-size text. Together these sit inside the 24-high stack
    // declared further down.
    val errorView = object : PaddingView() {
        override val translationY: Float get() = 0f
        override val leftPadding: Float get() = 20f
        override val rightPadding: Float get() = 20f
        override val topPadding: Float get() = 3f
        override val bottomPadding: Float get() = 3f
        override val subview: View get() = errorTextView
        override val layoutWeight: Float get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled: Boolean get() = false
    }

    // Empty placeholder shown instead of the error hint, created once on first use
    var noView: View? = null
    // A single child whose content is chosen at query time. Switching between the hint and empty
    // space needs no rebuild of the list.
    val errorStackChildren: List<View> = List(
        object : SizePreservingDecoratorView() {
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            // Evaluated on each access. For example, with `isPaymentTypeError` true it returns
            // `errorView`. After a button tap sets the flag to false, it returns the cached
            // zero-size `Space`.
            override val subview: View get() {
                if (isPaymentTypeError) return errorView
                // The local `noView` caches the empty space. The first false read creates
                // `Space(0f, 0f)`, and later reads return that same instance instead of allocating
                // a new one each time.
                var view = noView
                if (view == null) {
                    view = Space(0f, 0f)
                    noView = view
                }
                return view
            }
            override val opacity: Float get() = 1f
        }
    )
    val errorStackHorizontalAlign = center
    val errorStackVerticalAlign = center
    val errorStackView = object : StackView() {
        override val subviews: List<View> get() = errorStackChildren
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        // The stack's declared height is 24 whichever child the decorator returns. The rows above
        // keep their positions when the hint appears or disappears.
        override val layoutHeight: Float get() = 24f
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = errorStackHorizontalAlign
        override val layoutVerticalAlign: Float get() = errorStackVerticalAlign
        override val opacity: Float get() = 1f
        override val z: Int get() = 0
        override val translationX: Float get() = 0f
        override val translationY: Float get() = 0f
        override val toExcludeFromBlur: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        // No-op lifecycle hooks: the stack does no work of its own after an update or on close.
        override fun afterUpdateContainer() {}
        override fun onCloseContainer() {}
    }

    // Vertical order of the block: title, buttons, error slot. `buttonsView` is the same instance
    // stored in `paymentTypeView`.
    val children: List<View> = List(titleView, buttonsView, errorStackView)
    val columnHorizontalAlign = center
    val columnVerticalAlign = center
    // The returned column has no-op lifecycle hooks and layout animation turned off. Any refresh
    // after `state` or `isPaymentTypeError` changes must be driven by whoever hosts this view.
    return object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = columnHorizontalAlign
        override val layoutVerticalAlign: Float get() = columnVerticalAlign
        override val opacity: Float get() = 1f
        override val subviews: List<View> get() = children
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
