/*
 * Lays out one notification's detail screen. The optional image and the texts form scrolledViews,
 * which sit inside a padded VerticalScroll. That scroll, plus the optional button, makes up the
 * returned column. Whether the image and the button appear depends only on imageUrl and redirect
 * being non-null. Both are read once, when the view is built, so a later change to the
 * notification does not add or remove them.
 */
package pribetor.inbox.ui.notif.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.view.PribeTorMainButton

import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.web.WebView
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List
import ic.util.time.ext.toString

import pribetor.inbox.ui.notif.NotificationViewController

/**
 * Image (when there is one), date, title and the HTML body scroll together; the "view" button,
 * shown only for a notification with a redirect, stays below the scroll area. Links in the body
 * open in the browser.
 */
fun NotificationViewController.ContentView(): ColumnView {

	// Copied to a local so the null check below smart-casts it to a non-null URL for Image.
	val imageUrl = notification.imageUrl

	// Copied to a local so the button's click lambda captures a redirect already known to be
	// non-null.
	val redirect = notification.redirect

	// With no image this list is empty, so its column adds nothing above the date. With an image,
	// 12 of space follows it.
	val imageViews: List<View> = (
		if (imageUrl == null) List()
		else List(
			Material(
				child = Image(
					width = Float.POSITIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					weight = 1F,
					scaleMode = ScaleMode.Fit,
					imageUrl = imageUrl
				),
				cornersRadius = 24F
			),
			Space(height = 12F)
		)
	)

	// The date uses the pattern dd MMMM yyyy HH:mm: two-digit day, full month name, four-digit
	// year, then 24-hour hours and minutes. A null bodyHtml renders as an empty page.
	val scrolledViews: List<View> = List(
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = imageViews
		),
		Text(
			width = Float.POSITIVE_INFINITY,
			textHorizontalAlign = center,
			size = 12F,
			color = pribeTorGray1,
			text = notification.date.toString("dd MMMM yyyy HH:mm")
		),
		Space(height = 12F),
		Text(
			width = Float.POSITIVE_INFINITY,
			textHorizontalAlign = center,
			size = 30F,
			font = Font.defaultBold,
			color = pribeTorBlack,
			text = notification.title
		),
		Space(height = 12F),
		WebView(
			height = Float.NEGATIVE_INFINITY,
			innerStyleCss = "body {margin: 0;font-size: 15px;color: #82858A;}",
			toOpenLinksInBrowser = true,
			pageHtml = notification.bodyHtml ?: ""
		)
	)

	// The padding sits inside the scroll, so the 20 side insets and the 20 bottom inset scroll
	// together with the content.
	val scroll = VerticalScroll(
		child = Padding(
			left = 20F, right = 20F, top = 8F, bottom = 20F,
			child = Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				children = scrolledViews
			)
		)
	)

	// The scroll comes first and the button last, so the button sits under the scroll area with 12
	// below it.
	return Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.POSITIVE_INFINITY,
		children = (
			if (redirect == null) List(scroll)
			else List(
				scroll,
				Padding(
					horizontal = 20F,
					bottom = 12F,
					child = PribeTorMainButton(
						text = getResString(R.string.view),
						onClick = { goTo(redirect) }
					)
				)
			)
		)
	)

}
