/*
 * Builds a column of subcategory tiles for the shop controller's current category, three tiles per
 * row, whose heights and icon opacity follow a phase value supplied by the caller. A CachedVal1
 * keyed on the controller's category builds the row views in initValue, and the column's update
 * action reads that cached value on every update. Each tile stacks a colored background, a padded
 * two-line name, an optional icon whose image is loaded on a background thread and set on the UI
 * thread, and a clickable layer that navigates to that subcategory. Spacer views separate rows
 * vertically and sit between cells within a row.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.model.catalog.CatalogCategory
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.shop.ShopViewController
import com.cyrolor.ui.shop.view.impl.getCollapsedTilesRowHeight
import com.cyrolor.ui.shop.view.impl.getExpandedTilesRowHeight
import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.NotNeededException
import ic.graphics.color.Color
import ic.graphics.image.fromurl.getImageFromUrlCacheFirst
import ic.graphics.util.ResizeMode
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.align.top
import ic.gui.view.View
import ic.gui.view.group.column.ColumnView
import ic.gui.view.image.ScaleMode
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copy
import ic.struct.value.cached.CachedVal1
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * altClick is passed unchanged to every tile's clickable layer. getPhase is read in update
 * actions. At phase 0 a tile has the expanded row height, and at phase 1 it has the collapsed
 * height.
 */
fun ShopViewController.TilesSubcategoriesView(
	altClick: Boolean = false,
	getPhase: () -> Float
): ColumnView {
	// Rows of tiles are rebuilt only when the current category changes
	val getChildren = object : CachedVal1<List<View>, CatalogCategory>() {

		override fun initValue(key: CatalogCategory): List<View> {
			val subcategories = key.subcategories
			tier == Tier.Production
			val rows = DefaultEditableList<List<View>>()
			var list: EditableList<View>? = null
			// length and index are Long, matching the List API used here. An empty subcategory
			// list produces no rows and an empty column.
			val length = subcategories.length
			var index = 0L
			while (index < length) {
				val category = subcategories.get(index)
				// A null list means the previous row was just completed, or this is the first
				// tile, so a new row starts.
				if (list == null) {
					list = DefaultEditableList()
				}
				val background = createSolidView().apply {
					widthDp = Float.POSITIVE_INFINITY
					heightDp = Float.POSITIVE_INFINITY
					weight = 1f
					horizontalAlign = center
					verticalAlign = center
					opacity = 1f
					color = category.color
				}
				val nameText = createTextView().apply {
					widthDp = Float.POSITIVE_INFINITY
					heightDp = Float.NEGATIVE_INFINITY
					weight = 1f
					horizontalAlign = center
					verticalAlign = center
					textHorizontalAlign = left
					maxLinesCount = 2
					toEllipsize = true
					strikeThrough = false
					lineSpacingExtraDp = 0f
					toUnderscore = false
					sizeSp = 12f
					font = null
					value = category.name.value
					color = pribeTorBlack
					opacity = 1f
					spans = null
				}
				val namePadding = createPadding().apply {
					// Mirrors the child's sizing. A child width of positive infinity stays
					// positive infinity, and anything else becomes negative infinity. nameText's
					// height is negative infinity, so the padding height is negative infinity too.
					widthDp = if (nameText.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
					heightDp = if (nameText.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
					horizontalAlign = center
					verticalAlign = top
					leftPaddingDp = 16f
					rightPaddingDp = 16f
					topPaddingDp = 16f
					bottomPaddingDp = 16f
					child = nameText
				}
				val iconUrl = category.iconUrl
				// Without an icon URL, a zero-sized transparent view still fills the icon slot, so
				// every tile stack keeps the same four children.
				val icon: View = if (iconUrl == null) {
					createSolidView().apply {
						widthDp = 0f
						heightDp = 0f
						weight = 1f
						horizontalAlign = center
						verticalAlign = center
						opacity = 1f
						color = Color.transparent
					}
				} else {
					val iconBackground = createSolidView().apply {
						widthDp = Float.POSITIVE_INFINITY
						heightDp = Float.POSITIVE_INFINITY
						weight = 1f
						horizontalAlign = center
						verticalAlign = center
						opacity = 1f
						color = Color.white
					}
					val iconMaterial = createMaterialView().apply {
						widthDp = if (iconBackground.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
						heightDp = if (iconBackground.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
						weight = 1f
						opacity = 0.6f
						horizontalAlign = center
						verticalAlign = center
						setMaterialParameters(0f, 16f, 16f, 16f, 16f, 0f, Color.transparent, 0f)
						child = iconBackground
						rotationDeg = 0f
					}
					val imageView = createImageView().apply {
						widthDp = 40f
						heightDp = 40f
						horizontalAlign = center
						verticalAlign = center
						scaleMode = ScaleMode.Fit
						opacity = 1f
						viewableExternally = false
					}
					// Loads the icon in background and sets it in the UI thread
					val imageLoader = object : Thread() {
						// Runs once per tile that has an icon, each time initValue builds the
						// tiles.
						override fun toDoInBackground() {
							try {
								val image = getImageFromUrlCacheFirst(iconUrl, ResizeMode.LeaveAsIs)
								// The image view is only touched from the UI thread. The
								// background thread only fetches the image.
								doInUiThread {
									imageView.image = image
								}
							} catch (e: Exception) {
								// Load failures are not rethrown. They are written as warnings
								// while holding the logger's mutex, and only if warning level is
								// enabled. The image view is then left without an image.
								val logger = globalLogger
								if (logger.isLogLevelEnabled(LogLevel.Warning)) {
									val mutex = (logger as Mutable).mutex
									mutex.seize()
									try {
										logger.implementLog(LogLevel.Warning, "Uncaught", e)
									} finally {
										mutex.release()
									}
								}
							}
						}
					}
					// A NotNeededException from starting the loader is turned into a
					// RuntimeException, which aborts building the tiles.
					try {
						imageLoader.startBlockingOrThrowNotNeeded()
					} catch (e: NotNeededException) {
						throw RuntimeException("Service is already started")
					}
					val iconStack = createStackView().apply {
						widthDp = 56f
						heightDp = 56f
						horizontalAlign = right
						verticalAlign = bottom
						weight = 1f
						children = List(iconMaterial, imageView)
					}
					// Icon fades out during the first half of the phase
					iconStack.updateAction = Action {
						// Worked values: phase 0 gives opacity 1, phase 0.25 gives 0.5, and phase
						// 0.5 gives 0.
						iconStack.opacity = 1f - getPhase() / 0.5f
					}
					// This padding is the value of the else branch, so it becomes the tile's icon
					// view, anchored bottom-right with 8dp margins.
					createPadding().apply {
						widthDp = if (iconStack.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
						heightDp = if (iconStack.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
						horizontalAlign = right
						verticalAlign = bottom
						leftPaddingDp = 8f
						rightPaddingDp = 8f
						topPaddingDp = 8f
						bottomPaddingDp = 8f
						child = iconStack
					}
				}
				val clickable = createClickableView().apply {
					widthDp = Float.POSITIVE_INFINITY
					heightDp = Float.POSITIVE_INFINITY
					weight = 1f
					this.altClick = altClick
					horizontalAlign = center
					verticalAlign = center
					toEnableClick = true
					// Each lambda captures its own loop iteration's category, so every tile opens
					// its own subcategory.
					onClickAction = Action {
						this@TilesSubcategoriesView.goToSubcategory(category)
					}
				}
				val tileStack = createStackView().apply {
					widthDp = Float.POSITIVE_INFINITY
					horizontalAlign = center
					verticalAlign = center
					opacity = 1f
					children = List(background, namePadding, icon, clickable)
				}
				// Height goes from expanded to collapsed as the phase grows
				tileStack.updateAction = Action {
					val phase = getPhase()
					val expandedHeight = this@TilesSubcategoriesView.getExpandedTilesRowHeight()
					// Linear interpolation between the two heights. For example, with expanded 120
					// and collapsed 80, phase 0.5 gives 0.5 × (80 − 120) + 120 = 100.
					tileStack.heightDp = phase * (this@TilesSubcategoriesView.getCollapsedTilesRowHeight() - expandedHeight) + expandedHeight
				}
				val tile = createMaterialView().apply {
					widthDp = if (tileStack.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
					heightDp = if (tileStack.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
					weight = 1f
					opacity = 1f
					horizontalAlign = center
					verticalAlign = center
					setMaterialParameters(0f, 24f, 24f, 24f, 24f, 0f, Color.transparent, 0f)
					child = tileStack
					rotationDeg = 0f
				}
				list.add(tile)
				// Tiles are grouped into rows of 3
				if (list.length.toInt() == 3) {
					rows.add(list)
					list = null
				}
				index++
			}
			val lastRow = list
			if (lastRow != null) {
				// The last row is filled up with empty cells
				while (lastRow.length < 3) {
					lastRow.add(
						createSolidView().apply {
							widthDp = Float.POSITIVE_INFINITY
							heightDp = Float.POSITIVE_INFINITY
							weight = 1f
							horizontalAlign = center
							verticalAlign = center
							opacity = 1f
							color = Color.transparent
						}
					)
				}
				// Only a partially filled row is still pending here. A row that reached 3 tiles
				// was already added and list was nulled.
				rows.add(lastRow)
			}
			val children = DefaultEditableList<View>()
			val rowsCount = rows.length
			var rowIndex = 0L
			while (rowIndex < rowsCount) {
				val row = rows.get(rowIndex)
				// A vertical 8dp spacer goes before every row except the first, so 3 rows produce
				// 5 column children.
				if (children.length != 0L) {
					children.add(
						createSolidView().apply {
							widthDp = Float.POSITIVE_INFINITY
							heightDp = 8f
							weight = 1f
							horizontalAlign = center
							verticalAlign = center
							opacity = 1f
							color = Color.transparent
						}
					)
				}
				// The lambda builds an 8dp-wide transparent cell, which is used as the horizontal
				// spacer between cells in the row.
				val rowChildren = row.copy {
					createSolidView().apply {
						widthDp = 8f
						heightDp = Float.POSITIVE_INFINITY
						weight = 1f
						horizontalAlign = center
						verticalAlign = center
						opacity = 1f
						color = Color.transparent
					}
				}
				val rowView = createRowView().apply {
					widthDp = Float.POSITIVE_INFINITY
					heightDp = Float.NEGATIVE_INFINITY
					weight = 1f
					horizontalAlign = center
					verticalAlign = center
				}
				// A dynamic list is reassigned on every row update so the row can pick up changes.
				// Otherwise the children are set once.
				if (rowChildren is PossiblyDynamic && rowChildren.isDynamic) {
					rowView.updateAction = Action {
						rowView.children = rowChildren
					}
				} else {
					rowView.children = rowChildren
				}
				children.add(rowView)
				rowIndex++
			}
			return children
		}

		// The key is the controller's current category, and the !! makes building throw a
		// NullPointerException whenever that category is null.
		override val key: CatalogCategory get() = this@TilesSubcategoriesView.category!!

	}
	val columnView = createColumnView().apply {
		widthDp = Float.POSITIVE_INFINITY
		heightDp = Float.NEGATIVE_INFINITY
		weight = 1f
		horizontalAlign = center
		verticalAlign = center
	}
	// Runs on each column update. A new key makes initValue build fresh tiles, including new icon
	// loader threads.
	columnView.updateAction = Action {
		columnView.children = getChildren()
	}
	return columnView
}
