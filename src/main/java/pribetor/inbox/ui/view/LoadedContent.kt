/*
 * Chooses between the empty placeholder and the notification list each time the Switch evaluates.
 * Each view is a lazy delegate, built on first use and reused afterwards. The list's rows come
 * from a CacheConvertList over the current notifications, so the column follows the list without
 * this function running again.
 */
package pribetor.inbox.ui.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorLighterGray

import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List
import ic.struct.list.cache.static_.CacheConvertList

import pribetor.inbox.ui.InboxViewController

/**
 * An empty list shows the "no notifications" placeholder; otherwise one row per notification with
 * a 1-high light gray line between neighbouring rows. notifications must be loaded.
 */
fun InboxViewController.LoadedContent(): View {

	// Built only once a loaded list turns out empty. The 190 space pushes the illustration well
	// below the title.
	val emptyView by lazy {
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List(
				Space(height = 190F),
				Image(
					width = Float.NEGATIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					image = getResImage(R.drawable.image_no_notifications)
				),
				Space(height = 24F),
				Text(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = center,
					size = 18F,
					font = Font.defaultBold,
					color = pribeTorBlack,
					text = getResString(R.string.noNotifications)
				),
				Space(height = 8F),
				Text(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = center,
					size = 15F,
					color = pribeTorGray1,
					text = getResString(R.string.noNotificationsExplanation1)
				)
			)
		)
	}

	// ItemView builds each row from its notification. The Solid cast to View gives separators and
	// rows one element type.
	val listView by lazy {
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = CacheConvertList(
				getSourceList = { notifications!! },
				initItemInBetween = {
					Solid(height = 1F, color = pribeTorLighterGray) as View
				},
				convertItem = { notification -> ItemView(notification) }
			)
		)
	}

	// notifications must be non-null whenever this evaluates, since !! throws on null. A count of
	// 0 picks the placeholder.
	return Switch(
		debugName = null,
		getChild = { if (notifications!!.count == 0L) emptyView else listView }
	)

}
