/*
 * Builds the footer of the order-rating screen as an opaque white panel holding an optional "add
 * comment" button, the submit button and a bottom decor space. The buttons read the controller's
 * customAnswer and submitTask through lambdas, so their visibility and state depend on those
 * fields. After a field changes, updateAllViews must run for the footer to reflect it.
 */
package pribetor.orders.ui.order.rate.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.ButtonStyle
import com.cyrolor.ui.common.view.PribeTorMainButton
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.container.group.stack.StackView
import pribetor.orders.ui.order.rate.RateOrderViewController
import pribetor.orders.ui.order.rate.impl.onClickSubmit

/**
 * Solid(Color.White) is the first child of the Stack, so it sits behind the Column as the
 * background; the bottom padding is half the top and side padding.
 */
fun RateOrderViewController.FooterView(): StackView = Stack(
    Solid(Color.White),
    Column(
        Padding(
            top = pribeTorPadding,
            horizontal = pribeTorPadding,
            bottom = pribeTorPadding / 2f,
            child = Column(
                // The "add comment" button is shown only while no custom answer has been started
                Hideable(
                    isVisible = { customAnswer == null }
                ) {
                    // Clicking sets customAnswer to "" rather than null, which hides this whole
                    // block, including its spacer; updateAllViews then re-reads isVisible.
                    Column(
                        PribeTorMainButton(
                            ButtonStyle.Outline,
                            text = getResString(R.string.addComment),
                            onClick = {
                                customAnswer = ""
                                updateAllViews()
                            }
                        ),
                        Space(
                            height = pribeTorPadding / 2f
                        )
                    )
                },
                PribeTorMainButton(
                    text = getResString(R.string.rate1),
                    state = {
                        if (submitTask == null) {
                            // The state lambda shows Active only while submitTask is null; any
                            // pending submit task switches the button to Waiting.
                            ButtonState.Active
                        } else {
                            ButtonState.Waiting
                        }
                    },
                    onClick = {
                        onClickSubmit()
                    }
                ),
            )
        ),
        BottomDecorSpace(),
    ),
)
