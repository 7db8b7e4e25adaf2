/*
 * Produces a view for the shop screen that shows the controller's FiltersView, padded, while
 * optionsFilter is non-null, and an empty zero-size Space otherwise. The choice is made again on
 * every read of subview. Each call to FiltersBlock keeps its own two cached views in the captured
 * locals filters and noView.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.ui.shop.ShopViewController
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView

fun ShopViewController.FiltersBlock(): View {
    var filters: View? = null
    var noView: View? = null
    // Shows the filters only while an options filter is set; both views are created once and reused
    return object : SizePreservingDecoratorView() {
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val opacity: Float get() = 1F
        override val subview: View get() {
            // FiltersView is read only on the first pass with a non-null filter; after that the
            // same padded wrapper is returned.
            if (this@FiltersBlock.optionsFilter != null) {
                return filters ?: run {
                    val sidePadding = 16F
                    val filtersView: View = this@FiltersBlock.FiltersView
                    val view = object : PaddingView() {
                        override val translationY: Float get() = 0F
                        // 16 - 4 gives 12 on each side and 16 - 8 gives 8 below; adding the 4 side
                        // and 8 bottom padding that FilterTab puts around each tab brings each
                        // total to 16.
                        override val leftPadding: Float get() = sidePadding - 4F
                        override val rightPadding: Float get() = sidePadding - 4F
                        override val topPadding: Float get() = 0F
                        override val bottomPadding: Float get() = sidePadding - 8F
                        override val subview: View get() = filtersView
                        override val layoutWeight: Float get() = 1F
                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null
                        override val touchDebugName: String? get() = null
                        override val isManualDrawEnabled: Boolean get() = false
                    }
                    filters = view
                    view
                }
            }
            // Created on the first read with no options filter.
            return noView ?: Space(width = 0F, height = 0F).also { noView = it }
        }
    }
}
