/*
 * Builds a vertical column of tappable tiles, one for each subcategory of the controller's current
 * category. The column's children come from a caching list adapter: it reads the source
 * subcategories, turns each one into a tile view through convertItem, and puts 16-unit Space views
 * between tiles. Each tile layers three things: a solid background in the subcategory's colour, a
 * row with an optional icon card and the name, and a clickable layer that calls goToSubcategory
 * with that subcategory.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.model.catalog.CatalogCategory
import com.cyrolor.ui.common.colors.getPribeTorBlack
import com.cyrolor.ui.shop.ShopViewController

import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.gui.align.Left
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List
import ic.struct.list.cache.static_.StaticCacheConvertListWithItemsInBetween

/**
 * The sourceList getter reads category!!.subcategories each time it is accessed, so it throws if
 * the controller's category is null when the list is read.
 */
fun ShopViewController.getListSubcategoriesView(): ColumnView = Column(

    width = Float.POSITIVE_INFINITY,

    height = Float.NEGATIVE_INFINITY,

    children = object : StaticCacheConvertListWithItemsInBetween<View, CatalogCategory>() {

        /** SOURCE */

        override val sourceList get() = category!!.subcategories

        // Reports the source as not immutable, because the getter reads category on each access
        // rather than holding one fixed list.
        override fun isSourceListImmutable() = false

        /** RESULT ITEM */

        override fun convertItem(sourceItem: CatalogCategory): View {
            // This local shadows the controller's own category property. Because of that, the
            // colour, icon, name and the onClick lambda below all use the subcategory being
            // converted, not the parent category.
            val category = sourceItem
            // The Material wraps a 72-unit-high Stack with 24-unit rounded corners and a 1-unit
            // outline, coloured the same black at 5% alpha. The Clickable comes last in the Stack
            // and fills the whole tile, so a tap anywhere on it opens that subcategory.
            return Material(

                Stack(

                    width = Float.POSITIVE_INFINITY,

                    height = 72f,

                    children = List(

                        Solid(color = category.color),

                        Row(

                            width = Float.POSITIVE_INFINITY,

                            height = Float.POSITIVE_INFINITY,

                            children = List(

                                if (category.iconUrl == null) Space(width = 0f, height = 0f) else {
                                    // Shown only when iconUrl is set; otherwise a zero-size Space
                                    // takes its place in the row. The icon block is an 8-unit gap,
                                    // then a 56×56 white card with 16-unit corners, and a 40×40
                                    // image scaled to fit on top of the card. The name text
                                    // follows after another 16-unit space.
                                    Row(
                                        width = Float.NEGATIVE_INFINITY,
                                        height = Float.POSITIVE_INFINITY,
                                        children = List(
                                            Space(width = 8f),
                                            Stack(
                                                width = 56f,
                                                height = 56f,
                                                children = List(
                                                    Material(
                                                        Solid(color = Color.White),
                                                        elevation = 0.6f,
                                                        cornersRadius = 16f
                                                    ),
                                                    Image(
                                                        width = 40f,
                                                        height = 40f,
                                                        scaleMode = ScaleMode.Fit,
                                                        imageUrl = category.iconUrl
                                                    )
                                                )
                                            )
                                        )
                                    )
                                },

                                Space(width = 16f),

                                Text(
                                    width = Float.POSITIVE_INFINITY,
                                    textHorizontalAlign = Left,
                                    size = 18f,
                                    color = getPribeTorBlack(),
                                    text = category.name.value
                                ),

                                Space(width = 16f)

                            )

                        ),

                        Clickable(
                            width = Float.POSITIVE_INFINITY,
                            height = Float.POSITIVE_INFINITY,
                            onClick = {
                                goToSubcategory(category)
                            }
                        )

                    )

                ),

                cornersRadius = 24f,

                outlineThickness = 1f,

                outlineColor = getPribeTorBlack().copy(alpha = 0.05f)

            )
        }

        /** ITEM-IN-BETWEEN */

        override fun initItemInBetween(): View = Space(height = 16f)

    }

)
