package pribetor.orders.ui.order.rate.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.dimens.pribeTorPadding

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

import pribetor.common.ui.view.TopBarOld
import pribetor.orders.ui.order.rate.RateOrderViewController

/**
 * White header: the back bar under the top decor, then the title (chosen by isBad) and the
 * explanation.
 */
internal fun RateOrderViewController.HeaderView(): StackView = Stack(
	Solid(color = Color.white),
	Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		children = List(
			TopDecorSpace(),
			TopBarOld { goBack() },
			Padding(
				horizontal = pribeTorPadding,
				vertical = pribeTorPadding / 2F,
				child = Column(
					width = Float.POSITIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					children = List(
						Text(
							width = Float.POSITIVE_INFINITY,
							size = 22F,
							font = Font.defaultBold,
							color = pribeTorBlack,
							text = getResString(if (isBad) R.string.rateTitleBad else R.string.rateTitleGood)
						),
						Space(height = pribeTorPadding),
						Text(
							width = Float.POSITIVE_INFINITY,
							size = 15F,
							color = pribeTorGray1,
							text = getResString(R.string.rateBody)
						)
					)
				)
			)
		)
	)
)
