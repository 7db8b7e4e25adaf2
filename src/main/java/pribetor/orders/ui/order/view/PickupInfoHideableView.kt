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
 * Shows the pickup info item or a zero-size space, picked again on every read of subview. Both
 * views live in caller-owned refs, so views sharing those refs also share the built instances.
 */
class PickupInfoHideableView(
	override val debugName:       String?,
	override val debugColor:      Color?,
	override val touchDebugName:  String?,
	private  val childRef:        Ref.ObjectRef<View?>,
	private  val noViewRef:       Ref.ObjectRef<View?>,
	private  val runController:   OrderViewController,
	private  val orderDelegate:	  () -> Order,
	private  val viewController:  OrderViewController
) : SizePreservingDecoratorView() {

	override val opacity get() = 1F

	override val subview get(): View {

		// Both checks must pass. Outlet presence is read from runController, but the item itself
		// is built with viewController.
		if (orderDelegate.invoke().isPickup && runController.outlet != null) {

			// The info item is built once and then reused from childRef
			var child = childRef.element
			// The item is built only while the ref is empty. A cached item keeps the controllers
			// and icon it was first built with.
			if (child == null) {
				val icon  = R.drawable.icon_phone.getResImage()
				// This one InfoItemOrder instance is shared by the image and the label.
				val order = InfoItemOrder(viewController)
				val row = Row(
					InfoItemImage(
						Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, +1F, center, center, +1F,
						ScaleMode.Fit, icon, true, order
					),
					Space(+16F),
					Column(
						PickupTitleTextView(
							layoutWidth              = Float.POSITIVE_INFINITY,
							layoutWeight             = +1F,
							layoutHorizontalAlign    = center,
							layoutVerticalAlign      = center,
							opacity                  = +1F,
							translationY             = +0F,
							textHorizontalAlign      = left,
							size                     = +12F,
							customFont               = null,
							color                    = pribeTorGray1,
							maxLength                = Int.MAX_VALUE,
							maxLinesCount            = Int.MAX_VALUE,
							lineSpacingExtra         = +0F,
							toEllipsize              = false,
							toUnderscore             = false,
							toStrikeThrough          = false,
							spans                    = List(),
							debugName                = null,
							debugColor               = null
						),
						Space(height = +2F),
						PickupValueTextView(
							layoutWidth              = Float.POSITIVE_INFINITY,
							layoutWeight             = +1F,
							layoutHorizontalAlign    = center,
							layoutVerticalAlign      = center,
							opacity                  = +1F,
							translationY             = +0F,
							textHorizontalAlign      = left,
							size                     = +14F,
							customFont               = null,
							color                    = pribeTorBlack,
							maxLength                = Int.MAX_VALUE,
							maxLinesCount            = Int.MAX_VALUE,
							lineSpacingExtra         = +0F,
							toEllipsize              = false,
							toUnderscore             = false,
							toStrikeThrough          = false,
							spans                    = List(),
							debugName                = null,
							debugColor               = null,
							viewController           = viewController
						)
					),
					PickupLabelTextView(
						layoutWidth              = Float.NEGATIVE_INFINITY,
						layoutWeight             = +1F,
						layoutHorizontalAlign    = center,
						layoutVerticalAlign      = center,
						opacity                  = +1F,
						textHorizontalAlign      = left,
						size                     = +12F,
						customFont               = null,
						maxLength                = Int.MAX_VALUE,
						maxLinesCount            = Int.MAX_VALUE,
						lineSpacingExtra         = +0F,
						toEllipsize              = false,
						toUnderscore             = false,
						toStrikeThrough          = false,
						spans                    = List(),
						debugName                = null,
						debugColor               = null,
						orderDelegate            = order
					)
				)
				val padding = InfoItemPadding(
					+0F, +0F, +0F, +16F, +0F, +0F, +0F, +0F, row, +1F, null, null, null, false
				)
				// The stack takes its alignment from the padding, so the clickable layer and the
				// padded row line up. The clickable is listed first and uses
				// TouchDirective.Capture.
				child = InfoItemStack(
					+1F, padding.layoutHorizontalAlign, padding.layoutVerticalAlign, +1F, +0F, +0F,
					List(
						PickupClickableView(
							true, TouchDirective.Capture, +0F, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
							+1F, center, center, null, null, null, viewController
						),
						padding
					),
					null, null, padding, padding
				)
				// Storing the item makes later reads return the same instance, unless the caller
				// clears the ref.
				childRef.element = child
			}
			return child

		} else {

			// The hidden state also reuses one cached zero-size Space, so it returns a stable
			// instance.
			var noView = noViewRef.element
			if (noView == null) {
				noView = Space(+0F, +0F)
				noViewRef.element = noView
			}
			return noView
		}
	}
}
