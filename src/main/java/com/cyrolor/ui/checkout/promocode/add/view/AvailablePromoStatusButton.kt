/*
 * Builds one tappable promo-code pill for the add-promo screen; tapping hands the code to
 * onClickItem. The look depends on whether promoCode.code equals currentPromoCode: a match gets a
 * blue fill, white text and a trailing checkmark, while any other code gets a white fill, blue
 * text and no icon. The three matching checks each read currentPromoCode when the view is built.
 */
package com.cyrolor.ui.checkout.promocode.add.view

import com.cyrolor.R
import com.cyrolor.model.checkout.PromoCode
import com.cyrolor.ui.checkout.promocode.add.AddPromoViewController
import com.cyrolor.ui.checkout.promocode.add.impl.onClickItem
import com.cyrolor.ui.checkout.promocode.currentPromoCode
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.struct.list.List

/**
 * The height of 32 with a corner radius of 16 (half the height) rounds both ends fully, giving a
 * pill shape. The Stack draws the Solid fill first, so it sits behind the padded label row.
 */
fun AddPromoViewController.AvailablePromoStatusButton(
	promoCode: PromoCode
) = Clickable(
	onClick = { onClickItem(promoCode) },
	child = Material (
	cornersRadius = 16f,
	outlineThickness = 1f,
	outlineColor = pribeTorBlue.copy(alpha = 0.3f),
	child = Stack (
		width = Float.NEGATIVE_INFINITY,
		height = 32f,
		children = List(
			Solid(if (promoCode.code == currentPromoCode) pribeTorBlue else Color.white),
			Padding(
				horizontal = pribeTorPadding,
				child = Row(
					width = Float.NEGATIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					children = List(
						Text(
							width = Float.NEGATIVE_INFINITY,
							size = 14f,
							font = Font.defaultBold,
							color = if (promoCode.code == currentPromoCode) Color.white else pribeTorBlue,
							text = getResString(R.string.apply2).uppercase(),
						),
						if (promoCode.code == currentPromoCode) {
							// The selected case adds a 5-unit gap and then the checkmark icon
							// after the label, both centred in the row.
							Row(
								width = Float.NEGATIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								children = List(
									Space(
										width = 5f
									),
									Image(
										// Sized by content
										width = Float.NEGATIVE_INFINITY,
										height = Float.NEGATIVE_INFINITY,
										image = getResImage(R.drawable.tinyicon_checkmark)
									)
								),
								horizontalAlign = center,
								verticalAlign = center,
							)
						}
						else {
							// The else branch must still yield a view, so a 0×0 Space fills the
							// slot without adding any width.
							Space(
								width = 0f,
								height = 0f,
							)
						}
					),
					horizontalAlign = center,
					verticalAlign = center,
				)
			)
		)
	)
	)
)
