package com.cyrolor.ui.common.view

import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorRed
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List
import kotlin.jvm.internal.Ref

/**
 * Looks like a text input but is filled elsewhere: a tap runs onClick (a selector) instead of
 * raising the keyboard, and only while getIsEnabled() holds; a disabled field shows its value in
 * gray. Title and value sit on the light gray card; while getIsError() holds, the card turns
 * transparent red, the title red, and the empty-field message shows under the card.
 */
fun PribeTorFakeTextInputWithErrorText(
	title: String,
	getValue: () -> String,
	getIsEnabled: () -> Boolean,
	onClick: () -> Unit,
	getIsError: () -> Boolean
): View {

	val noErrorView = Ref.ObjectRef<View?>()

	return Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		children = List(
			Material(
				Stack(
					width = Float.POSITIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					children = List(
						PribeTorTextInputCard(
							Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, 1f, center, center, 1f,
							isError = getIsError
						),
						Padding(
							horizontal = pribeTorPadding,
							vertical = pribeTorHalfPadding,
							child = Column(
								width = Float.POSITIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								children = List(
									PribeTorTextInputErrorText(
										Float.POSITIVE_INFINITY, 1f, center, center, 1f, left, 12f, null,
										text = title,
										maxLength = Int.MAX_VALUE,
										maxLinesCount = 1,
										lineSpacingExtra = 0f,
										toEllipsize = true,
										toUnderscore = false,
										toStrikeThrough = false,
										spans = List(),
										isError = getIsError
									),
									Space(height = 4f),
									Text(
										width = Float.POSITIVE_INFINITY,
										textHorizontalAlign = left,
										size = 15f,
										getFont = { null },
										getColor = { if (getIsEnabled()) pribeTorBlack else pribeTorGray1 },
										getText = getValue,
										maxLinesCount = 1,
										toEllipsize = true
									)
								)
							)
						),
						Clickable(
							isClickEnabled = getIsEnabled,
							onClick = onClick
						)
					)
				),
				cornersRadius = 24f
			),
			// The message takes no room while there is no error
			ErrorSpaceDecorator(
				debugName = "PribeTorFakeTextInputWithErrorText",
				debugColor = null,
				touchDebugName = "PribeTorFakeTextInputWithErrorText",
				child = Padding(
					horizontal = 20f,
					vertical = 3f,
					child = PribeTorTextInputMessageText(
						Float.POSITIVE_INFINITY, 1f, center, center, 1f, 0f, left, 12f, null,
						color = pribeTorRed,
						maxLength = Int.MAX_VALUE,
						maxLinesCount = Int.MAX_VALUE,
						lineSpacingExtra = 0f,
						toEllipsize = false,
						toUnderscore = false,
						toStrikeThrough = false,
						spans = List(),
						debugName = null,
						debugColor = null,
						isError = getIsError
					)
				),
				noView = noErrorView,
				isError = getIsError
			)
		)
	)
}
