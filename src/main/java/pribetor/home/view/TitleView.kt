package pribetor.home.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.home.AddressBottomSheetDialog
import com.cyrolor.util.readable

import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List

import pribetor.home.HomeViewController
import pribetor.home.impl.onLocationChanged

/**
 * The dashboard header on white, below the top decor: a 48 high row with the avatar (opens the
 * profile), the title and the phone button (opens the support popup); under it the loaded location
 * with a chevron, which opens the address sheet, and a new choice there reloads the dashboard.
 */
internal fun HomeViewController.TitleView(): StackView = Stack(
	width = Float.POSITIVE_INFINITY,
	height = Float.NEGATIVE_INFINITY,
	verticalAlign = top,
	children = List(
		Solid(color = Color.white),
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List(
				TopDecorSpace(),
				Row(
					width = Float.POSITIVE_INFINITY,
					height = 48F,
					children = List(
						Space(width = 20F),
						Clickable(onClick = goToProfile, child = AvatarView()),
						Space(width = 16F),
						Text(
							width = Float.POSITIVE_INFINITY,
							size = 30F,
							font = Font.defaultBold,
							color = pribeTorBlack,
							text = "My Water Shop"
						),
						Clickable(
							onClick = openSupportPopup,
							child = Image(
								width = 48F,
								height = 48F,
								scaleMode = ScaleMode.Center,
								image = getResImage(R.drawable.icon_phone)
							)
						),
						Space(width = 8F)
					)
				),
				Clickable(
					onClick = { AddressBottomSheetDialog.showIfNotAlready(fragmentManager = parentFragmentManager, onSuccess = { onLocationChanged() }) },
					child = Row(
						width = Float.POSITIVE_INFINITY,
						height = 40F,
						children = List(
							Space(width = 20F),
							Text(
								width = Float.POSITIVE_INFINITY,
								size = 15F,
								font = Font.defaultBold,
								color = pribeTorBlack,
								maxLinesCount = 1,
								toEllipsize = true,
								getText = { location?.readable ?: "" }
							),
							Image(
								width = 40F,
								height = 40F,
								scaleMode = ScaleMode.Center,
								image = getResImage(R.drawable.icon_chevron_down)
							),
							Space(width = 8F)
						)
					)
				)
			)
		)
	)
)
