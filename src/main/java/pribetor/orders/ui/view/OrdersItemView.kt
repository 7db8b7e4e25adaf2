/*
 * Builds the list row shown for one order in the orders screen. The row's left column shows the
 * order date and either the item count or a canceled label, and its right side shows the total
 * price in hryvnia. A canceled status changes all three text colors and replaces the item count.
 * The row is wrapped in a stack where a full-size clickable layer sits beneath the content, and
 * that layer opens the order through the controller.
 */
package pribetor.orders.ui.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorGray2
import com.cyrolor.ui.common.colors.pribeTorPink
import com.cyrolor.util.sum
import ic.android.storage.res.getResString
import ic.base.throwables.UnableToParseException
import ic.gui.align.Center
import ic.gui.align.Left
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.struct.list.List
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse
import ic.util.time.ext.toString

import java.math.BigDecimal
import java.math.RoundingMode

import pribetor.orders.model.Order
import pribetor.orders.model.OrderStatus
import pribetor.orders.ui.OrdersViewController

/**
 * The clickable layer only calls goToOrder when outlet is non-null, so a tap does nothing
 * otherwise.
 */
internal fun OrdersViewController.OrdersItemView(order: Order): View {
  // The item count uses the singular string only when there is exactly one item, so zero uses the
  // plural string. For the price, each non-null price is turned into a BigDecimal from its string
  // form and rounded to two places half-even before summing. For example, 1.005 and 2.5 become
  // 1.00 and 2.50, for a total of 3.50. If items is null, the total is zero.
  val content = Padding(
    padding = 16f,
    child = Row(
      Column(
        Text(
          width = Float.POSITIVE_INFINITY,
          horizontalAlign = Center,
          verticalAlign = Center,
          textHorizontalAlign = Left,
          size = 14f,
          color = if (order.status is OrderStatus.Canceled) pribeTorGray2 else pribeTorBlack,
          text = order.orderDate?.let { orderDate ->
            try {
              // The stored date is expected as day.month.year hours:minutes and is shown again as
              // the day plus the full month name.
              Time.parseOrThrowUnableToParse(orderDate, "dd.MM.yyyy HH:mm", Locale.british)
            } catch (e: UnableToParseException) {
              // A date that fails to parse, like a missing one, gives null, which orEmpty turns
              // into blank text.
              null
            }
          }?.toString("dd MMMM").orEmpty(),
        ),
        Space(height = 2f),
        Text(
          width = Float.POSITIVE_INFINITY,
          horizontalAlign = Center,
          verticalAlign = Center,
          textHorizontalAlign = Left,
          size = 12f,
          color = if (order.status is OrderStatus.Canceled) pribeTorPink else pribeTorGray2,
          text = if (order.status is OrderStatus.Canceled) getResString(R.string.canceled2)
          else order.items.orEmpty().size.let { if (it == 1) "$it ${getResString(R.string.history_item_one)}" else "$it ${getResString(R.string.history_item_many)}" },
        ),
      ),
      Space(width = 8f),
      Text(
        width = Float.NEGATIVE_INFINITY,
        horizontalAlign = Center,
        verticalAlign = Center,
        textHorizontalAlign = Left,
        size = 12f,
        color = if (order.status is OrderStatus.Canceled) pribeTorPink else pribeTorBlue,
        text = "${order.items?.mapNotNull { it.price }?.map {
          BigDecimal(it.toString()).setScale(2, RoundingMode.HALF_EVEN)
        }?.sum() ?: BigDecimal.ZERO} ${getResString(R.string.uah)}",
      ),
    ),
  )
  // Click area stretched under the content, sized and aligned like the content
  return Stack(
    width = content.layoutWidth,
    height = content.layoutHeight,
    horizontalAlign = content.layoutHorizontalAlign,
    verticalAlign = content.layoutVerticalAlign,
    children = List(
      Clickable(
        width = Float.POSITIVE_INFINITY,
        height = Float.POSITIVE_INFINITY,
        horizontalAlign = Center,
        verticalAlign = Center,
        clickTouchDirective = TouchDirective.Capture,
        onClick = { outlet?.let { goToOrder(it, order) } },
      ),
      content,
    ),
  )
}
