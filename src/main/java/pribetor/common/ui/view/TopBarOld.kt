package pribetor.common.ui.view

import com.cyrolor.R

import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.view.container.group.row.RowView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List

/**
 * A full-width bar 48 high with a 48 x 48 back button on the left.
 */
fun TopBarOld(onClickBack: () -> Unit): RowView = Row(
	width = Float.POSITIVE_INFINITY,
	height = 48F,
	children = List(
		Clickable(
			onClick = onClickBack,
			child = Image(
				width = 48F, height = 48F,
				scaleMode = ScaleMode.Center,
				image = getResImage(R.drawable.icon_back)
			)
		),
		Solid(color = Color.transparent)
	)
)
