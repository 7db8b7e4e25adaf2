/*
 * Builds the notifications block as a header followed by a Switch. The Switch picks one of three
 * views from the controller's notifications whenever it evaluates. Each candidate view is a lazy
 * delegate, so it is built at most once, only when first picked. A later switch back to it reuses
 * the same instance. Nothing is rebuilt when notifications change; only the chosen child changes.
 */
package pribetor.home.notifs.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorLightGray

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

import pribetor.home.notifs.NotificationsViewController
import pribetor.res.outlineGray

/**
 * A header with the uppercased title and a "view all" link to the inbox, then the latest
 * notification in an outlined card, or the empty card when there is none. Nothing is shown below
 * the header until the first page is loaded.
 */
fun NotificationsViewController.View(): ColumnView {

	val emptyView by lazy { EmptyView() }

	// Outlined white card with 24 rounded corners around the single notification view.
	val notificationView by lazy {
		Material(
			NotificationView(),
			backgroundColor = Color.white,
			cornersRadius = 24F,
			outlineThickness = 1F,
			outlineColor = outlineGray
		)
	}

	// Zero-size placeholder, so only the header shows before loading.
	val noView by lazy { Space(width = 0F, height = 0F) }

	return Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		children = List(
			Space(height = 29F),
			Row(
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				children = List(
					Text(
						width = Float.POSITIVE_INFINITY,
						text = getResString(R.string.notifications).uppercase(),
						color = pribeTorLightGray,
						size = 12F,
						font = Font.defaultBold
					),
					Stack(
						Clickable(
							clickExtraRadius = 8F,
							onClick = { goToNotifications() }
						),
						Text(
							width = Float.NEGATIVE_INFINITY,
							text = getResString(R.string.viewAll),
							color = pribeTorBlue,
							size = 10F
						)
					)
				)
			),
			Space(height = 9F),
			Switch(
				debugName = null,
				getChild = {
					val notifications = notifications
					when {
						// null means the first page has not arrived yet, which is kept apart from
						// a loaded empty page.
						notifications == null -> noView
						// A loaded page with zero entries shows the empty card; any other count
						// shows the notification card.
						notifications.count == 0L -> emptyView
						else -> notificationView
					}
				}
			)
		)
	)

}
