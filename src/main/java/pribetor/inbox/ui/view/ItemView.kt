/*
 * Builds one inbox list row for a notification. The row has a rounded default thumbnail, then a
 * column with the title and date on one line and a short body preview below it. Tapping anywhere
 * in the row passes the notification to the controller's onClickNotification. Whether the
 * notification is viewed decides the styling: unviewed rows show a bold black title and a black
 * body, and viewed ones use the regular font and grayer colors.
 */
package pribetor.inbox.ui.view

import android.text.Html

import com.cyrolor.R
import com.cyrolor.model.notif.Notification
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorLightGray

import ic.android.storage.res.getResImage
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List
import ic.util.time.ext.toString

import pribetor.inbox.ui.InboxViewController
import pribetor.inbox.ui.impl.onClickNotification

/**
 * Declared as an extension on InboxViewController so the click lambda can reach the controller's
 * onClickNotification through this.
 */
fun InboxViewController.ItemView (notification: Notification) : View {
	// A null bodyHtml becomes an empty string through orEmpty. Html.fromHtml(...).toString() then
	// strips the markup, so the preview is plain text clipped to two lines. The title is clipped
	// to one line, while the date is never ellipsized and is shown as day.month.four-digit year.
	return Clickable(

		onClick = { this.onClickNotification(notification) },

		child = Padding(
			vertical = 12F,
			child = Row(
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				children = List(

					Material(
						Image(
							width = 38F,
							height = 38F,
							scaleMode = ScaleMode.Crop,
							image = getResImage(R.drawable.notif_default_thumbnail)
						),
						cornersRadius = 12F
					),

					Space(15F),

					Column(
						width = Float.POSITIVE_INFINITY,
						height = Float.NEGATIVE_INFINITY,
						children = List(

							Row(
								width = Float.POSITIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								children = List(
									Text(
										width = Float.POSITIVE_INFINITY,
										text = notification.title,
										font = if (notification.isViewed) Font.default else Font.defaultBold,
										color = if (notification.isViewed) pribeTorGray1 else pribeTorBlack,
										size = 15F,
										maxLinesCount = 1,
										toEllipsize = true
									),
									Space(12F),
									Text(
										width = Float.NEGATIVE_INFINITY,
										text = notification.date.toString("dd.MM.yyyy"),
										color = pribeTorLightGray,
										size = 12F,
										maxLinesCount = Int.MAX_VALUE,
										toEllipsize = false
									)
								)
							),

							Text(
								width = Float.POSITIVE_INFINITY,
								text = Html.fromHtml(notification.bodyHtml.orEmpty()).toString(),
								size = bodyTextSize,
								maxLinesCount = 2,
								lineSpacingExtra = 2F,
								toEllipsize = true,
								color = if (notification.isViewed) pribeTorLightGray else pribeTorBlack
							)

						)
					)

				)
			)
		)

	)
}

/**
 * The body preview size sits between the date's 12 and the title's 15.
 */
private const val bodyTextSize = 13.0f
