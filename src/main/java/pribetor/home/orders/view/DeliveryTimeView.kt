package pribetor.home.orders.view

import com.cyrolor.R
import com.cyrolor.model.orders.ext.deliveryTimeFrom
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorGray1
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.base.strings.ext.replaceAll
import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.SizePreservingDecorator
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.card.CardView
import ic.struct.list.List
import ic.struct.value.cached.Cached
import ic.util.locale.Locale
import ic.util.time.ext.toString
import pribetor.orders.model.Order
import pribetor.orders.model.OrderStatus
import pribetor.res.outlineBlue
import pribetor.res.outlineGray

// Layout sizes: Float.POSITIVE_INFINITY fills the parent, Float.NEGATIVE_INFINITY wraps the content.
fun DeliveryTimeView(
    getOrder: () -> Order
): CardView {

    // Edit button shown while the order is not complete
    val editableView by Cached {
        // The 28 by 28 stack gives the edit icon a fixed frame. Its size matches the placeholder
        // below, so the trailing slot keeps one footprint either way. The icon wraps its drawable
        // and is tinted blue on a white raised surface with a 1-wide blue outline.
        Material(
            Stack(
                width = 28f,
                height = 28f,
                children = List(
                    Image(
                        width = Float.NEGATIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        image = getResImage(R.drawable.edit),
                        tint = pribeTorBlue
                    )
                )
            ),
            backgroundColor = Color.white,
            elevation = 10f,
            outlineThickness = 1f,
            outlineColor = outlineBlue
        )
    }

    // Placeholder of the same size for complete orders
    val nonEditableView by Cached {
        // Only the 28 by 28 size matters here. If it drifted from the edit button's stack, the
        // text column, which takes the remaining width through its weight, would widen or narrow
        // whenever the order became complete.
        Space(width = 28f, height = 28f)
    }

    // The card holds a row with a weighted text column and a trailing button slot, behind
    // pribeTorBlue at alpha 0.1. Each Text gets its content from a getText lambda that calls
    // getOrder again, so the date and range follow the current order. The first line formats
    // deliveryTimeFrom as weekday and date in Ukrainian with the first letter uppercased, or is
    // empty when there is no start time. The second puts the from label before deliveryTimeString
    // with its hyphen replaced by the to label, so 10:00-12:00 reads as from label, 10:00, to
    // label, 12:00.
    return Material(
        Padding(
            left = 16f,
            right = 8f,
            vertical = 8f,
            child = Row(
                width = Float.NEGATIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                horizontalAlign = center,
                verticalAlign = center,
                children = List(
                    Column(
                        width = Float.POSITIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        weight = 1f,
                        verticalAlign = center,
                        horizontalAlign = center,
                        children = List(
                            Text(
                                width = Float.POSITIVE_INFINITY,
                                horizontalAlign = center,
                                textHorizontalAlign = left,
                                size = 14f,
                                color = pribeTorBlack,
                                getText = {
                                    getOrder().deliveryTimeFrom
                                        ?.toString("EEEE, dd.MM.yy", Locale.ukrainian)
                                        ?.replaceFirstChar { it.uppercaseChar() }
                                        ?: ""
                                }
                            ),
                            Space(height = 2f),
                            Text(
                                width = Float.POSITIVE_INFINITY,
                                horizontalAlign = center,
                                textHorizontalAlign = left,
                                size = 12f,
                                color = pribeTorGray1,
                                getText = {
                                    getResString(R.string.OrderSuccess_time_from) +
                                        " " +
                                        (getOrder().deliveryTimeString ?: "").replaceAll(
                                            "-",
                                            " " + getResString(R.string.OrderSuccess_time_to) + " "
                                        )
                                }
                            )
                        )
                    ),
                    Row(
                        width = Float.NEGATIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        horizontalAlign = center,
                        verticalAlign = center,
                        children = List(
                            Space(width = 16f),
                            SizePreservingDecorator {
                                // The decorator's lambda reads the status again through getOrder,
                                // so the view filling the slot follows the current order. Both
                                // branches return the delegated properties rather than building
                                // new views.
                                if (getOrder().status == OrderStatus.Complete) {
                                    // Complete orders get the empty placeholder, so no edit
                                    // control is offered.
                                    nonEditableView
                                } else {
                                    // Every status other than Complete lands here and shows the
                                    // edit button.
                                    editableView
                                }
                            }
                        )
                    )
                )
            )
        ),
        backgroundColor = pribeTorBlue.copy(alpha = .1f),
        elevation = 16f,
        outlineThickness = 1f,
        outlineColor = outlineGray
    )
}
