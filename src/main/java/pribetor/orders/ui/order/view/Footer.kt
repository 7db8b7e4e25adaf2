/*
 * Builds the footer of an order screen as an extension on OrderViewController, returning a padded
 * column of four hideable sections stacked in a fixed order. Each section's visibility is a lambda
 * over the controller's current order. An in-progress order gets date-time editing and cancelling,
 * a rateable order gets a rating button, and a done order gets a row to repeat the order, email
 * the receipt and download the receipt. Busy states come from the controller's task fields, and
 * every click is handed to the matching onClick function on the controller.
 */
package pribetor.orders.ui.order.view

import com.cyrolor.R
import com.cyrolor.io.orders.rate.justRatedOrderId2
import com.cyrolor.model.orders.ext.isDone
import com.cyrolor.model.orders.ext.isInProgress
import com.cyrolor.ui.common.colors.pribeTorPink
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.ButtonStyle
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.common.view.PribeTorMainIconButton
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.struct.list.List
import pribetor.orders.ui.order.OrderViewController
import pribetor.orders.ui.order.impl.onClickCancelOrder
import pribetor.orders.ui.order.impl.onClickChangeDateTime
import pribetor.orders.ui.order.impl.onClickDownloadReceipt
import pribetor.orders.ui.order.impl.onClickRateOrder
import pribetor.orders.ui.order.impl.onClickRepeatOrder
import pribetor.orders.ui.order.impl.onClickSendReceipt

/**
 * Because getOrder uses order!!, any visibility lambda throws a NullPointerException if the
 * controller's order is null when it runs, so the order must be set before the footer is shown.
 */
fun OrderViewController.Footer (): ic.gui.view.container.decor.padding.PaddingView = run {
    // The order is read anew each time a section decides whether it is shown
    val getOrder = { order!! }
    // Sections keep this order whenever several are visible; an order that is both in progress and
    // toRate shows edit date-time, then rate, then cancel.
    Padding(horizontal = 16f, top = 8f, bottom = 8f, child =
        Column(
            width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
            horizontalAlign = center, verticalAlign = center,
            children =
            List(
                Hideable(isVisible = { getOrder().isInProgress }) {
                    // The 8-unit Space sits inside the hideable column, so the gap before the
                    // button disappears together with a hidden section and leaves no empty strip.
                    Column(
                        width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
                        horizontalAlign = center, verticalAlign = center,
                        children =
                        List(
                            Space(height = 8f),
                            PribeTorMainButton(
                                text = getResString(R.string.editDateTime),
                                getState = { if (changeDateTimeTask == null) ButtonState.Active else ButtonState.Waiting },
                                onClick = { onClickChangeDateTime() },
                            )
                        )
                    )
                },
                Hideable(isVisible = { getOrder().toRate && getOrder().order != justRatedOrderId2 }) {
                    // Both parts of the condition must hold: if the order field equals
                    // justRatedOrderId2, for example both 42, the button stays hidden even while
                    // toRate is still true. This button has no getState, so it never shows a
                    // waiting state.
                    Column(
                        width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
                        horizontalAlign = center, verticalAlign = center,
                        children =
                        List(
                            Space(height = 8f),
                            PribeTorMainButton(
                                text = getResString(R.string.rateOrder),
                                onClick = {
                                    onClickRateOrder()
                                },
                            )
                        )
                    )
                },
                Hideable(isVisible = { getOrder().isInProgress }) {
                    // This section uses the same isInProgress test as the date-time section, so
                    // the two always appear or hide together; the outline style with pribeTorPink
                    // sets cancel apart from the filled buttons.
                    Column(
                        width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
                        horizontalAlign = center, verticalAlign = center,
                        children =
                        List(
                            Space(height = 8f),
                            PribeTorMainButton(
                                ButtonStyle.Outline, pribeTorPink,
                                text = getResString(R.string.cancelOrder),
                                getState = {
                                    if (cancelOrderTask == null) {
                                        // With no cancelOrderTask held by the controller, the
                                        // button is Active and can be pressed.
                                        ButtonState.Active
                                    } else {
                                        // While cancelOrderTask is non-null the button shows
                                        // Waiting, which is read again each time getState is
                                        // called.
                                        ButtonState.Waiting
                                    }
                                },
                                onClick = {
                                    onClickCancelOrder()
                                },
                            ),
                        )
                    )
                },
                Hideable(isVisible = { getOrder().isDone }) {
                    // The done section puts its three actions side by side in a Row instead of
                    // stacking them like the other sections.
                    Column(
                        width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
                        horizontalAlign = center, verticalAlign = center,
                        children =
                        List(
                            Space(height = 8f),
                            Row(
                                width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
                                horizontalAlign = center, verticalAlign = center,
                                children =
                                // Only the repeat button reports a waiting state. The email and
                                // receipt icon buttons have no getState, and pribeTorPadding spaces
                                // keep the three apart.
                                List(
                                    PribeTorMainButton(
                                        ButtonStyle.Outline,
                                        text = getResString(R.string.repeatOrder),
                                        getState = {
                                            if (repeatOrderTask == null) {
                                                // Active only when repeatOrderTask is null; a
                                                // non-null task switches this button to Waiting.
                                                ButtonState.Active
                                            } else {
                                                ButtonState.Waiting
                                            }
                                        },
                                        onClick = {
                                            onClickRepeatOrder()
                                        },
                                    ),
                                    Space(width = pribeTorPadding),
                                    PribeTorMainIconButton(
                                        ButtonStyle.Outline,
                                        icon = getResImage(R.drawable.icon_email),
                                        onClick = {
                                            onClickSendReceipt()
                                        }
                                    ),
                                    Space(width = pribeTorPadding),
                                    PribeTorMainIconButton(
                                        ButtonStyle.Outline,
                                        icon = getResImage(R.drawable.icon_receipt),
                                        onClick = {
                                            onClickDownloadReceipt()
                                        }
                                    ),
                                )
                            )
                        )
                    )
                },
            )
        )
    )
}
