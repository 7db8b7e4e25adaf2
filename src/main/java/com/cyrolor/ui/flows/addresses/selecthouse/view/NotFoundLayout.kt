/*
 * Builds the house picker's empty-result layout: a full-size column holding a transparent top
 * spacer, the add-custom-house button, a padded row with a message beside a search icon, and a
 * transparent bottom spacer. The message is rebuilt from the controller's query whenever the text
 * view's update action runs. Each child list is checked for being dynamic, and only then does an
 * update action reassign it; otherwise children are set once.
 */
package com.cyrolor.ui.flows.addresses.selecthouse.view

import com.cyrolor.R
import com.cyrolor.ui.flows.addresses.selecthouse.SelectHouseGuiController
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResString
import ic.base.kfunctions.DoNothing
import ic.base.throwables.NotExistsException
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.view.group.column.ColumnView
import ic.gui.view.image.ScaleMode
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.storage.res.getResImageOrThrow
import ic.struct.list.List

fun SelectHouseGuiController.NotFoundLayout () : ColumnView {

  // Unlike the bottom spacer, this one has a fixed 48dp height.
  val topSpacer = createSolidView().apply {
    widthDp = Float.POSITIVE_INFINITY
    heightDp = 48f
    weight = 1f
    horizontalAlign = center
    verticalAlign = center
    opacity = 1f
    color = Color.Transparent
  }

  val notFoundText = createTextView()
  notFoundText.apply {
    widthDp = Float.POSITIVE_INFINITY
    weight = 1f
    horizontalAlign = center
    verticalAlign = center
    opacity = 1f
    toEllipsize = false
    textHorizontalAlign = left
    sizeSp = 15f
    lineSpacingExtraDp = 0f
    font = null
    strikeThrough = false
    colorArgb = getResColor(R.color.pribeTorLightGray)
    maxLinesCount = Int.MAX_VALUE
  }
  // Text depends on the current query, so it is refreshed on every update
  notFoundText.updateAction = object : Action {
    override fun run () {
      // The current query replaces the "$(houseNumber)" placeholder in the houseNotFound string,
      // and spans are cleared so the plain text is shown.
      notFoundText.value = getResString(R.string.houseNotFound, "\$(houseNumber)" to query)
      notFoundText.spans = null
    }
  }

  // A missing icon resource becomes a RuntimeException naming it, so building the layout fails
  // rather than showing the row without its icon.
  val searchImage = try {
    getResImageOrThrow("icon_search")
  } catch (e: NotExistsException) {
    throw RuntimeException("name: icon_search")
  }

  val searchIcon = createImageView().apply {
    widthDp = Float.NEGATIVE_INFINITY
    heightDp = Float.NEGATIVE_INFINITY
    horizontalAlign = center
    verticalAlign = center
    opacity = 1f
    toUseAntialiasing = true
    scaleMode = ScaleMode.Fit
    image = searchImage
    tintColorArgb = null
  }

  val rowChildren = List(notFoundText, searchIcon)

  val row = createRowView()
  row.apply {
    widthDp = Float.POSITIVE_INFINITY
    heightDp = Float.NEGATIVE_INFINITY
    weight = 1f
    horizontalAlign = center
    verticalAlign = center
  }
  // The same list instance is reassigned on each update only when it reports itself dynamic; a
  // plain two-item list takes the else branch and is set once.
  if (rowChildren is PossiblyDynamic && rowChildren.isDynamic) {
    row.updateAction = object : Action {
      override fun run () {
        row.children = rowChildren
      }
    }
  } else {
    row.children = rowChildren
  }

  val padding = createPadding().apply {
    // Padding copies the row's size mode per axis: the row's width is POSITIVE_INFINITY, so the
    // padding width is too, while its NEGATIVE_INFINITY height gives the padding NEGATIVE_INFINITY
    // height.
    widthDp = if (row.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    heightDp = if (row.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    horizontalAlign = center
    verticalAlign = center
    leftPaddingDp = 20f
    rightPaddingDp = 20f
    topPaddingDp = 20f
    bottomPaddingDp = 20f
    child = row
  }

  val bottomSpacer = createSolidView().apply {
    widthDp = Float.POSITIVE_INFINITY
    heightDp = Float.POSITIVE_INFINITY
    weight = 1f
    horizontalAlign = center
    verticalAlign = center
    opacity = 1f
    color = Color.Transparent
  }

  val children = List(topSpacer, AddCustomHouseButton(), padding, bottomSpacer)

  // With onUpdate left as DoNothing, the dynamic branch calls a no-op after reassigning children,
  // and the static branch installs no column update action.
  val onUpdate : () -> Unit = DoNothing

  val column = createColumnView()
  column.apply {
    widthDp = Float.POSITIVE_INFINITY
    heightDp = Float.POSITIVE_INFINITY
    weight = 1f
    horizontalAlign = center
    verticalAlign = center
    animateLayoutChanges = false
  }
  if (children is PossiblyDynamic && children.isDynamic) {
    column.updateAction = object : Action {
      override fun run () {
        column.children = children
        onUpdate()
      }
    }
    // Returning here keeps the static path below from also assigning children and a second update
    // action.
    return column
  }
  column.children = children
  if (onUpdate != DoNothing) {
    column.updateAction = object : Action {
      override fun run () {
        onUpdate()
      }
    }
  }
  return column

}
