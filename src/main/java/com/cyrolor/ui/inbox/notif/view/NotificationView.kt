/*
 * Draws the notification screen as three layers. A white fill sits at the bottom. Above it is a
 * content column where decor spaces and a 48-unit spacer push ContentView below the top bar. On
 * top is an overlay column with a white top bar, a transparent middle and a white bottom decor
 * strip.
 */
package com.cyrolor.ui.inbox.notif.view

import com.cyrolor.R
import com.cyrolor.ui.inbox.notif.NotificationViewController
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.view.group.stack.StackView
import ic.gui.view.image.ScaleMode

// White background, content column, and the top bar with back button and bottom bar laid over it
fun NotificationViewController.NotificationView(): StackView =
	Stack(
		Solid(
			color = Color.white
		),
		Column(
			TopDecorSpace(),
			Solid(
				height = 48F,
				color = Color.transparent
			),
			ContentView(),
			BottomDecorSpace()
		),
		Column(
			Stack(
				Solid(
					color = Color.white
				),
				Column(
					TopDecorSpace(),
					Row(
						Clickable(onClick = this::goBack) {
							// This 48 by 48 back icon matches the 48 spacer in the content column,
							// so content starts just under the bar. Tapping it calls the
							// controller's goBack.
							Image(
								width = 48F, height = 48F,
								scaleMode = ScaleMode.Center,
								image = getResImage(R.drawable.icon_back)
							)
						},
						Solid(
							color = Color.transparent
						),
						height = 48F
					),
					height = Float.NEGATIVE_INFINITY
				),
				height = Float.NEGATIVE_INFINITY
			),
			Solid(
				color = Color.transparent
			),
			Stack(
				Solid(
					color = Color.white
				),
				BottomDecorSpace(),
				height = Float.NEGATIVE_INFINITY
			)
		)
	)
