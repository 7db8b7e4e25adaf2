/*
 * Builds the inbox body for loaded notifications as a Switch whose single child comes from a
 * cached value keyed on whether the list is empty. An empty list gets a placeholder column with
 * spacers, an image, a bold title and a gray explanation. A non-empty list gets an 8 dp top spacer
 * above a column that converts each notification into an item view, with dividers between items.
 * The notifications property must be non-null whenever the key or the source list is read.
 */
package com.cyrolor.ui.inbox.view

import com.cyrolor.R
import com.cyrolor.model.notif.Notification
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray
import com.cyrolor.ui.common.colors.pribeTorLighterGray
import com.cyrolor.ui.inbox.InboxViewController

import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.switch_.SwitchView
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertListWithItemsInBetween
import ic.struct.value.cached.CachedVal1

fun InboxViewController.LoadedContent(): SwitchView =
    Switch(
        object : CachedVal1<View, Boolean>() {
            // The content is rebuilt only when the list switches between empty and non-empty
            override fun getKey() = notifications!!.count == 0L
            // A key of true means the count is zero, so that case shows the placeholder. For
            // example, a count of 0 shows the placeholder, while a count of 3 gives false and
            // builds the list column.
            override fun initValue(key: Boolean): View =
                if (key) Column(
                    children = List(
                        Solid(heightDp = 190),
                        Image(getResImage(R.drawable.image_no_notifications)),
                        Solid(heightDp = 24),
                        Text(
                            value = getResString(R.string.noNotifications),
                            textHorizontalAlign = center,
                            color = pribeTorBlack,
                            font = Font.DefaultBold,
                            sizeSp = 18f
                        ),
                        Solid(heightDp = 8),
                        Text(
                            value = getResString(R.string.noNotificationsExplanation1),
                            textHorizontalAlign = center,
                            color = pribeTorGray,
                            font = null,
                            sizeSp = 15f
                        )
                    )
                )
                else Column(
                    children = List(
                        Solid(heightDp = 8),
                        Column(
                            children = object : CacheConvertListWithItemsInBetween<View, Notification>() {
                                // The list is read from the controller on each access, and the !!
                                // throws if notifications is null at that point.
                                override fun getSourceList() = notifications!!
                                // Each notification maps to one ItemView.
                                override fun convertItem(sourceItem: Notification): View = ItemView(sourceItem)
                                // Supplies the 1 dp light-gray separator used as the in-between
                                // item.
                                override fun initItemInBetween(): View = Solid(heightDp = 1, color = pribeTorLighterGray)
                                // These two flags mark the source list as changing, so the column
                                // follows updates to notifications.
                                override val isDynamic get() = true
                                override val isListImmutable get() = false
                            }
                        )
                    )
                )
        },
        // Width matches the container, height wraps the content
        Float.POSITIVE_INFINITY,
        Float.NEGATIVE_INFINITY
    )
