/*
 * Lays out a column holding two rows for a titled text block. The first row puts a drawable icon,
 * a 14-unit gap and a bold size-15 title side by side. A 20-unit vertical gap follows, then a row
 * with the body in regular size-15 text of the same gray. Both texts are left-aligned within their
 * own width and take weight 1 in their row.
 */
package com.cyrolor.common.selectdatetime.ui

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGray1
import ic.android.storage.res.getResImage
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.struct.list.List

/**
 * The body row opens with a 14 + 24 = 38 unit space. The title starts after the icon plus 14, so
 * the body lines up under the title when the icon is 24 units wide.
 */
fun ViewScope.ElectricityBlock(
    title: String,
    body : String
) = Column(
    children = List(
    Row(
        children = List(
        Image(
            width = Float.NEGATIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            image = getResImage(R.drawable.icon_elevtroharchuvannya)
        ),
        Space(width = 14.0f),
        Text(
            width = Float.POSITIVE_INFINITY,
            size = 15.0f,
            color = pribeTorGray1,
            text = title,
            font = Font.defaultBold,
            horizontalAlign = center,
            verticalAlign = center,
            textHorizontalAlign = left,
            weight = 1f
        ),
        ),
        width = Float.POSITIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY,
        horizontalAlign = center,
        verticalAlign = center
    ),
    Space(height = 20.0f),
    Row(
        children = List(
        Space(width = 14.0f + 24.0f),
        Text(
            width = Float.POSITIVE_INFINITY,
            size = 15.0f,
            color = pribeTorGray1,
            text = body,
            horizontalAlign = center,
            verticalAlign = center,
            textHorizontalAlign = left,
            weight = 1f
        ),
        ),
        width = Float.POSITIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY,
        horizontalAlign = center,
        verticalAlign = center
    ),
    ),
    width = Float.POSITIVE_INFINITY,
    height = Float.NEGATIVE_INFINITY,
    horizontalAlign = center,
    verticalAlign = center,
    weight = 1.0f
)
