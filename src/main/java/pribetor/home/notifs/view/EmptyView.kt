/*
 * Builds the placeholder card the notifications screen shows when it has nothing to list. A
 * StackedCard holds an outer padding view, which holds one row. The row has an icon in a rounded,
 * outlined box, a spacer, a column with a title and a body line, and a trailing chevron. Every
 * image and string is loaded from app resources when the card is built, and the colors come from
 * shared gray palette values.
 */
package pribetor.home.notifs.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.common.colors.pribeTorLighterGray
import com.cyrolor.ui.common.colors.pribeTorOutlineColor
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List
import pribetor.common.ui.view.StackedCard
import pribetor.home.notifs.NotificationsViewController

/**
 * Only the uniform padding arguments are non-zero: 16 for the outer wrapper and 8 for the icon
 * box. By the sums in those classes, the icon sits 8 in from each edge of its box and the whole
 * row sits 16 in from the card on every side. The Material box draws a lighter gray fill with a 12
 * corner radius and a 1-thick outline behind the icon. The title uses Font.defaultBold at size 14.
 * The body passes font = null at size 12, which EmptyViewText2 turns into Font.default. Both texts
 * take layoutWeight 1, are separated by a 2-tall Space, and allow unlimited length and lines
 * without ellipsizing. Both images share the text's light gray tint.
 */
fun NotificationsViewController.EmptyView(): StackView = StackedCard(
    EmptyViewPadding2(
        translationY = 0f,
        left = 0f,
        horizontal = 0f,
        padding = 16f,
        right = 0f,
        top = 0f,
        vertical = 0f,
        bottom = 0f,
        subview = Row(
            Material(
                EmptyViewPadding1(
                    translationY = 0f,
                    left = 0f,
                    horizontal = 0f,
                    padding = 8f,
                    right = 0f,
                    top = 0f,
                    vertical = 0f,
                    bottom = 0f,
                    subview = Image(
                        width = Float.NEGATIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        image = getResImage(R.drawable.icon_notifs),
                        tint = pribeTorLightGray
                    ),
                    layoutWeight = 1f,
                    debugName = null,
                    debugColor = null,
                    touchDebugName = null,
                    isManualDrawEnabled = false
                ),
                backgroundColor = pribeTorLighterGray,
                cornersRadius = 12f,
                outlineThickness = 1f,
                outlineColor = pribeTorOutlineColor
            ),
            Space(width = 16f),
            Column(
                EmptyViewText1(
                    layoutWidth = Float.POSITIVE_INFINITY,
                    layoutWeight = 1f,
                    layoutHorizontalAlign = center,
                    layoutVerticalAlign = center,
                    opacity = 1f,
                    translationY = 0f,
                    textHorizontalAlign = left,
                    size = 14f,
                    font = Font.defaultBold,
                    color = pribeTorLightGray,
                    text = getResString(R.string.noNotifications),
                    maxLength = Int.MAX_VALUE,
                    maxLinesCount = Int.MAX_VALUE,
                    lineSpacingExtra = 0f,
                    toEllipsize = false,
                    toUnderscore = false,
                    toStrikeThrough = false,
                    spans = List(),
                    isSelectable = false,
                    debugName = null,
                    debugColor = null
                ),
                Space(height = 2f),
                EmptyViewText2(
                    layoutWidth = Float.POSITIVE_INFINITY,
                    layoutWeight = 1f,
                    layoutHorizontalAlign = center,
                    layoutVerticalAlign = center,
                    opacity = 1f,
                    translationY = 0f,
                    textHorizontalAlign = left,
                    size = 12f,
                    font = null,
                    color = pribeTorLightGray,
                    text = getResString(R.string.noNotificationsBody2),
                    maxLength = Int.MAX_VALUE,
                    maxLinesCount = Int.MAX_VALUE,
                    lineSpacingExtra = 0f,
                    toEllipsize = false,
                    toUnderscore = false,
                    toStrikeThrough = false,
                    spans = List(),
                    isSelectable = false,
                    debugName = null,
                    debugColor = null
                )
            ),
            Image(
                width = Float.NEGATIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                image = getResImage(R.drawable.icon_chevron_right),
                tint = pribeTorLightGray
            )
        ),
        layoutWeight = 1f,
        debugName = null,
        debugColor = null,
        touchDebugName = null,
        isManualDrawEnabled = false
    )
)
