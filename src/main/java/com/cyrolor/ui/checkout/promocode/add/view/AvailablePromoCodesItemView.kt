package com.cyrolor.ui.checkout.promocode.add.view

import com.cyrolor.model.checkout.PromoCode
import com.cyrolor.ui.checkout.promocode.add.AddPromoViewController
import com.cyrolor.ui.checkout.promocode.info.PromoCodeInfoPopup
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.window.scope.ext.openPopup
import ic.struct.list.List

/**
 * One available promo code: its title and description, which open the code's info popup, and the
 * button that applies it.
 */
fun AddPromoViewController.AvailablePromoCodesItemView(promoCode: PromoCode): View = Padding(
	padding = pribeTorPadding,
	child = Row(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		children = List(
			Clickable(
				onClick = { window.openPopup(PromoCodeInfoPopup(promoCode)) },
				child = Column(
					width = Float.POSITIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					children = List(
						Text(
							width = Float.POSITIVE_INFINITY,
							textHorizontalAlign = left,
							size = 15f,
							font = Font.defaultBold,
							color = pribeTorBlack,
							text = promoCode.title
						),
						Space(height = 4f),
						// A missing description shows as an empty line.
						Text(
							width = Float.POSITIVE_INFINITY,
							textHorizontalAlign = left,
							size = 13f,
							color = pribeTorGray1,
							text = promoCode.description ?: ""
						)
					)
				)
			),
			Space(width = pribeTorPadding),
			AvailablePromoStatusButton(promoCode)
		)
	)
)
