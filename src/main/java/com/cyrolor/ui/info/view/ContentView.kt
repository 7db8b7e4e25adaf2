/*
 * Builds the content of the collateral-bottles info screen as an extension of its view controller.
 * The result is a padded column that holds, in order, a bold title, an illustration, an
 * explanatory paragraph, a thin divider line, and two entries. Each entry is built from an icon, a
 * title string and a body string. All text and images are read from Android resources each time
 * the function runs.
 */
package com.cyrolor.ui.info.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.info.CollateralBottlesViewController
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.text.Text
import ic.struct.list.List

/**
 * Children are listed in the top-to-bottom order they appear on screen. The Space entries set
 * fixed gaps of 42, 23, 20, 20 and 24 between sections. Both text blocks have weight 1, so any
 * extra column height is split evenly between them and not given to the image, the divider or the
 * entries. Inside each text block, lines stay left-aligned even though the block itself is
 * centred.
 */
fun CollateralBottlesViewController.ContentView(): PaddingView = Padding(
    horizontal = 20f,
    top = 6f,
    bottom = 8f,
    child = Column(
        width = Float.POSITIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY,
        children = List(
            Text(
                width = Float.POSITIVE_INFINITY,
                horizontalAlign = center,
                verticalAlign = center,
                weight = 1f,
                text = getResString(R.string.collateralBottles),
                size = 30f,
                font = Font.defaultBold,
                color = pribeTorBlack,
                textHorizontalAlign = left,
            ),
            Space(height = 42f),
            Image(
                width = Float.NEGATIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                image = getResImage(R.drawable.image_collateral_bottle),
            ),
            Space(height = 23f),
            Text(
                width = Float.POSITIVE_INFINITY,
                horizontalAlign = center,
                verticalAlign = center,
                weight = 1f,
                text = getResString(R.string.collateralBottlesExplanation),
                size = 14f,
                color = pribeTorBlack,
                textHorizontalAlign = left,
            ),
            Space(height = 20f),
            Solid(
                color = Color(0x11121429),
                width = Float.POSITIVE_INFINITY,
                height = 1f,
            ),
            Space(height = 20f),
            Item(
                getResImage(R.drawable.icon_collateral_1),
                getResString(R.string.collateralBottles1Title),
                getResString(R.string.collateralBottles1Body),
            ),
            Space(height = 24f),
            Item(
                getResImage(R.drawable.icon_collateral_2),
                getResString(R.string.collateralBottles2Title),
                getResString(R.string.collateralBottles2Body),
            ),
        ),
        horizontalAlign = center,
        verticalAlign = center,
    ),
)
