/*
 * Builds the 48-high top row of the personal offers screen. Its only control is a 48 by 48 close
 * box, and tapping it calls goBack on the controller. A Space follows the box in the row.
 */
package com.cyrolor.ui.personaloffers.view

import com.cyrolor.R
import com.cyrolor.ui.personaloffers.PersonalOffersViewController

import ic.android.storage.res.getResImage
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

/**
 * Declared as an extension on the controller so the click handler can call goBack directly; the
 * suppression allows the capitalized name that the Row and Stack builders also use.
 */
@Suppress("FunctionName")
fun PersonalOffersViewController.TopBar(): RowView = Row(
    width = Float.POSITIVE_INFINITY,
    height = 48F,
    children = List(
        // Close button: the icon with a click area stretched over the whole box
        Stack(
            width = 48F,
            height = 48F,
            children = List(
                Image(
                    width = Float.NEGATIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    image = getResImage(R.drawable.icon_close)
                ),
                Clickable(
                    width = Float.POSITIVE_INFINITY,
                    height = Float.POSITIVE_INFINITY,
                    clickExtraRadius = 0F,
                    onClick = { goBack() }
                )
            )
        ),
        Space()
    )
)
