package pribetor.orders.ui.order.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List
import kotlin.jvm.internal.Ref
import pribetor.orders.ui.order.OrderViewController

/**
 * Same layout as the pickup item. It is shown whenever the order has an estimated arrival time
 * string.
 */
class DeliveryInfoHideableView (
	override val debugName:         String?,
	override val debugColor:        Color?,
	override val touchDebugName:    String?,
	private  val childRef:          Ref.ObjectRef<View?>,
	private  val noViewRef:         Ref.ObjectRef<View?>,
	private  val orderDelegate:     () -> Order,
	private  val runController:     OrderViewController,
	private  val valueOrderDelegate: () -> Order
) : SizePreservingDecoratorView() {

	override val opacity get() = 1F

	override val subview get(): View {

		// Only null hides the item, so an empty string still shows it. This delegate decides
		// visibility, while valueOrderDelegate feeds the value text.
		if (orderDelegate.invoke().estimatedArrivalTimeStr != null) {

			// The info item is built once and then reused from childRef
			var child = childRef.element
			// The item is built once per ref. Later changes to runController or to the delegates'
			// targets only reach views that read them lazily.
			if (child == null) {
				val icon  = R.drawable.icon_delivery2.getResImage()
				val order = InfoItemOrder(runController)
				val row = Row(
					InfoItemImage(
						Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, +1F, center, center, +1F,
						ScaleMode.Fit, icon, true, order
					),
					Space(+16F),
					Column(
						DeliveryTitleTextView(
							layoutWidth = Float.POSITIVE_INFINITY,
							layoutWeight = +1F,
							layoutHorizontalAlign = center,
							layoutVerticalAlign = center,
							opacity = +1F,
							translationY = +0F,
							textHorizontalAlign = left,
							size = +12F,
							customFont = null,
							color = pribeTorGray1,
							maxLength = Int.MAX_VALUE,
							maxLinesCount = Int.MAX_VALUE,
							lineSpacingExtra = +0F,
							toEllipsize = false,
							toUnderscore = false,
							toStrikeThrough = false,
							spans = List(),
							debugName = null,
							debugColor = null
						),
						Space(height = +2F),
						DeliveryValueTextView(
							layoutWidth = Float.POSITIVE_INFINITY,
							layoutWeight = +1F,
							layoutHorizontalAlign = center,
							layoutVerticalAlign = center,
							opacity = +1F,
							translationY = +0F,
							textHorizontalAlign = left,
							size = +14F,
							customFont = null,
							color = pribeTorBlack,
							maxLength = Int.MAX_VALUE,
							maxLinesCount = Int.MAX_VALUE,
							lineSpacingExtra = +0F,
							toEllipsize = false,
							toUnderscore = false,
							toStrikeThrough = false,
							spans = List(),
							debugName = null,
							debugColor = null,
							orderDelegate = valueOrderDelegate
						)
					),
					DeliveryLabelTextView(
						layoutWidth = Float.NEGATIVE_INFINITY,
						layoutWeight = +1F,
						layoutHorizontalAlign = center,
						layoutVerticalAlign = center,
						opacity = +1F,
						textHorizontalAlign = left,
						size = +12F,
						customFont = null,
						maxLength = Int.MAX_VALUE,
						maxLinesCount = Int.MAX_VALUE,
						lineSpacingExtra = +0F,
						toEllipsize = false,
						toUnderscore = false,
						toStrikeThrough = false,
						spans = List(),
						debugName = null,
						debugColor = null,
						orderDelegate = order
					)
				)
				val padding = InfoItemPadding(
					+0F, +0F, +0F, +16F, +0F, +0F, +0F, +0F, row, +1F, null, null, null, false
				)
				// The clickable layer here gets no controller, unlike the pickup one.
				child = InfoItemStack(
					+1F, padding.layoutHorizontalAlign, padding.layoutVerticalAlign, +1F, +0F, +0F,
					List(
						DeliveryClickableView(
							true, TouchDirective.Capture, +0F, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
							+1F, center, center, null, null, null
						),
						padding
					),
					null, null, padding, padding
				)
				// Cached so that repeated reads do not rebuild the item.
				childRef.element = child
			}
			return child

		} else {

			// The hidden state returns one cached zero-size Space rather than a new one on each
			// read.
			var noView = noViewRef.element
			if (noView == null) {
				noView = Space(+0F, +0F)
				noViewRef.element = noView
			}
			return noView
		}
	}
}
