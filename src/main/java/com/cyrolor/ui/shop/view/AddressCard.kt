package com.cyrolor.ui.shop.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorLighterGray
import com.cyrolor.ui.shop.ShopViewController
import com.cyrolor.util.readable
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List

/**
 * The delivery address of the catalog: the current outlet's address, or the chosen city while no
 * outlet is set. A tap opens the address selection. The text is read on every update, so it
 * follows the location the shop loads.
 */
fun AddressCard(shopViewController: ShopViewController): View = Material(
	Clickable(
		onClick = { shopViewController.goToSelectAddress() },
		child = Row(
			width = Float.POSITIVE_INFINITY,
			height = 56f,
			children = List(
				Space(width = 8f),
				Image(
					width = 40f,
					height = 40f,
					scaleMode = ScaleMode.Center,
					image = getResImage(R.drawable.icon_address),
					tint = pribeTorBlue
				),
				Space(width = 8f),
				Text(
					width = Float.POSITIVE_INFINITY,
					size = 15f,
					font = Font.defaultBold,
					color = pribeTorBlack,
					maxLinesCount = 2,
					toEllipsize = true,
					getText = { shopViewController.location?.readable ?: getResString(R.string.CheckOut_choose_address) }
				),
				Image(
					width = 40f,
					height = 40f,
					scaleMode = ScaleMode.Center,
					image = getResImage(R.drawable.icon_chevron_right),
					tint = pribeTorBlue
				),
				Space(width = 8f)
			)
		)
	),
	backgroundColor = Color.white,
	cornersRadius = 24f,
	outlineThickness = 1f,
	outlineColor = pribeTorLighterGray
)
