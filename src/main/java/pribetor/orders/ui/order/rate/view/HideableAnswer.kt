/*
 * Shows a comment input while a custom rating answer is set, and an empty space otherwise. The
 * subview getter checks controller.customAnswer on each read. The first time it is non-null, the
 * getter builds a column with a top space, an outlined card and an error line below it, then
 * stores that column in the child ref so later reads reuse it. The card holds a label and a text
 * field beside an input container. The empty Space is likewise built once and kept in noView, so
 * both views last as long as the refs the caller passes in.
 */
package pribetor.orders.ui.order.rate.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorOutlineColor
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding

import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextView
import ic.struct.list.List

import kotlin.jvm.internal.Ref

import pribetor.orders.ui.order.rate.RateOrderViewController

/**
 * controller chooses which branch is shown, while inputController is handed to the input, text
 * field and container built for the comment.
 */
class HideableAnswer(
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    private val child: Ref.ObjectRef<View?>,
    private val noView: Ref.ObjectRef<View?>,
    private val controller: RateOrderViewController,
    private val inputController: RateOrderViewController
) : SizePreservingDecoratorView() {

    override val opacity: Float = 1f

    /**
     * Evaluated on every access, so a change to customAnswer switches between the two stored views
     * without rebuilding either.
     */
    override val subview: View get() {
        // The comment input is only shown while a custom answer is set
        if (controller.customAnswer != null) {
            // The run block executes only when child.element is still null; otherwise the stored
            // column is returned as is.
            return child.element
                ?: run {

                    val topSpace = Space(height = pribeTorPadding)

                    val label = getResString(R.string.yourComment)

                    val onFinishEditingAction = OnOkayAction.HideKeyboard
                    // This one input object is passed to the text field and twice to
                    // rateOrderInputContainer below.
                    val input = LoadedLayoutTextInput(
                        false, true, onFinishEditingAction, false, inputController, inputController
                    )

                    // Created empty and passed into rateOrderInputTextView, then filled right
                    // after that call returns, so the ref holds the view only once it exists.
                    val textFieldRef = Ref.ObjectRef<TextView>()

                    val outlineColor = pribeTorOutlineColor

                    // Listed first in the Stack below, so it is the layer under the row that holds
                    // the text and container.
                    val background = LoadedLayoutCard(
                        Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, 1f, center, center, 1f
                    )

                    val labelText = LoadedLayoutText(
                        Float.POSITIVE_INFINITY, 1f, center, center, 1f, left, 12f, null, label,
                        Int.MAX_VALUE, 1, 0f, true, false, false, List()
                    )

                    val labelSpace = Space(height = 4f)

                    val textField = rateOrderInputTextView(
                        Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, 1f, center, center, 1f, left, 15f, null,
                        getResColor(R.color.pribeTorBlack), 1000, Int.MAX_VALUE, 0f, false, false, false, true,
                        List(), false, input, 0f, null, null, textFieldRef, inputController
                    )
                    textFieldRef.element = textField

                    val textColumn = LoadedLayoutColumn(
                        Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, 1f, center, center, 1f,
                        List(labelText, labelSpace, textField),
                        false, null, null, null, false, false, null, false
                    )

                    val paddedTextColumn = rateOrderInputPadding(
                        0f, 0f, pribeTorPadding, 0f, 0f, 0f, pribeTorHalfPadding, 0f, textColumn, 1f,
                        null, null, null, false
                    )

                    val inputDecorator = rateOrderInputContainer(
                        null, null, null, Ref.ObjectRef(), Ref.ObjectRef(), input, input, inputController
                    )

                    // Places the padded label-and-field column to the left of the input container.
                    val row = Row(
                        width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
                        children = List(paddedTextColumn, inputDecorator)
                    )

                    // Wraps the stack with 24-unit rounded corners and a 1-unit outline in
                    // pribeTorOutlineColor.
                    val card = Material(
                        Stack(
                            width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
                            children = List(background, row)
                        ),
                        cornersRadius = 24f,
                        outlineThickness = 1f,
                        outlineColor = outlineColor
                    )

                    // The red error text goes under the card, outside its outline, through the
                    // padding and decorator that follow.
                    val errorText = rateOrderInputPlaceholderText(
                        Float.POSITIVE_INFINITY, 1f, center, center, 1f, 0f, left, 12f, null,
                        getResColor(R.color.pribeTorRed), Int.MAX_VALUE, Int.MAX_VALUE, 0f, false, false, false,
                        List(), null, null
                    )

                    val errorPadding = rateOrderInputPadding(
                        0f, 0f, 20f, 0f, 0f, 3f, 0f, 0f, errorText, 1f, null, null, null, false
                    )

                    val errorDecorator = LoadedLayoutSpaceDecorator(
                        null, null, null, errorPadding, Ref.ObjectRef()
                    )

                    val textInputColumn = LoadedLayoutColumn(
                        Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, 1f, center, center, 1f,
                        List(card, errorDecorator),
                        false, null, null, null, false, false, null, false
                    )

                    // This last expression is the run block's result: the column that is returned
                    // and stored in child.
                    LoadedLayoutColumn(
                        Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, 1f, center, center, 1f,
                        List(topSpace, textInputColumn),
                        false, null, null, null, false, false, null, false
                    )
                }
                .also { element ->
                    child.element = element
                }
        } else {
            // The also call binds to the new Space only, so noView is written just when it was
            // empty and a zero-size Space is built at most once per ref.
            return noView.element
                ?: Space(0f, 0f)
                .also {
                    noView.element = it
                }
        }
    }

}
