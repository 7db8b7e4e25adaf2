/*
 * Builds the loaded shop screen as a stack with two layers. The lower layer is a vertical scroll
 * view holding the top block (spacing, address, banners), then the subcategory, filter, offer and
 * product blocks and a waiting indicator. The upper layer is a block of collapsed subcategory
 * tiles. Scrolling drives a phase from 0 to 1, derived from the scroll offset, the top block's
 * height and the difference between expanded and collapsed tile heights; the overlay's opacity and
 * the collapsed tiles read that phase. Views that are built lazily are cached in local variables
 * captured by the anonymous views.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.model.catalog.SubcategoriesAppearance
import com.cyrolor.ui.common.view.WaitingView
import com.cyrolor.ui.shop.ShopViewController
import com.cyrolor.ui.shop.view.impl.getCollapsedTilesHeight
import com.cyrolor.ui.shop.view.impl.getExpandedTilesHeight
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.height
import ic.gui.view.ext.updatePosition
import ic.struct.list.List

/**
 * Each call builds a new view tree with its own cached views, and replaces the scroll view stored
 * on the controller.
 */
fun ShopViewController.LoadedContentView(): StackView {

    val controller = this

    // Declared lateinit because the height lambda below is created before the column exists;
    // calling the lambda before that assignment throws UninitializedPropertyAccessException.
    lateinit var topScrollableBlock: View
    val topScrollableBlockHeight: () -> Float = { topScrollableBlock.height }

    // 0 while the tiles are fully expanded, 1 once they are scrolled into the collapsed state
    fun getPhase(): Float {
        // Before a scroll view is stored on the controller, the offset counts as 0, so the phase
        // stays 0.
        val scrollOffset = controller.scrollView?.scrollOffset ?: 0f
        val begin = topScrollableBlockHeight()
        // The collapse range runs from the top block's height to that height plus the gap between
        // expanded and collapsed tile heights. Example: top block 200, expanded 300, collapsed 100
        // gives begin 200 and end 400; an offset of 300 gives 0.5, and 150 gives -0.25, which is
        // clamped to 0.
        val end = topScrollableBlockHeight() + (
            getExpandedTilesHeight(controller) - getCollapsedTilesHeight(controller)
        )
        // Equal expanded and collapsed heights give an empty range, so 0 is returned instead of
        // dividing by zero.
        val phase = if (end == begin) 0f else (scrollOffset - begin) / (end - begin)
        return phase.coerceIn(0f, 1f)
    }

    // True only for a category that shows subcategories as tiles, has 1 to 6 subcategories, and
    // has a loaded, non-empty product list. It is evaluated again each time the overlay holder
    // reads its subview.
    val hasNonScrollableBlock: () -> Boolean = {
        val category = controller.category
        val subcategories = category?.subcategories
        if (
            category != null &&
            category.subcategoriesAppearance == SubcategoriesAppearance.Tiles &&
            subcategories != null &&
            subcategories.length != 0L &&
            subcategories.length <= 6L
        ) {
            val products = controller.products
            products != null && products.length != 0L
        } else {
            false
        }
    }

    // Set only once the overlay is first built; until then onScroll has nothing to update.
    var nonScrollableBlock: View? = null

    // Built once, so the column's subviews getter returns the same list instance on every read.
    val topBlockChildren = List<View>(
        Space(height = 8f),
        controller.AddressBlock(),
        controller.BannersBlock()
    )

    // This block's height marks the scroll offset at which the tiles start collapsing, because it
    // is the first child of the scrolled column.
    topScrollableBlock = object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val subviews: List<View> get() = topBlockChildren
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur: Boolean get() = false
        override val isImmutable: Boolean get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled: Boolean get() = false
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // Both caches make repeated subview reads return the same instance instead of creating a new
    // view each time.
    var productsWaitingView: View? = null
    var productsWaitingNoView: View? = null

    // Shows a waiting indicator until the products of the selected category are loaded
    val productsWaitingBlock = object : SizePreservingDecoratorView() {
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val subview: View get() {
            // Empty space is shown only when a category is selected and it either has no id or its
            // products are loaded. With no category, or with an id but no products yet, the padded
            // WaitingView is shown instead.
            if (controller.category != null) {
                val category = controller.category
                if (category?.id == null || controller.products != null) {
                    return productsWaitingNoView ?: Space(width = 0f, height = 0f).also {
                        productsWaitingNoView = it
                    }
                }
            }
            return productsWaitingView ?: object : PaddingView() {
                private val child = WaitingView()
                override val translationY: Float get() = 0f
                override val leftPadding: Float get() = 32f
                override val rightPadding: Float get() = 32f
                override val topPadding: Float get() = 32f
                override val bottomPadding: Float get() = 32f
                override val subview: View get() = child
                override val layoutWeight: Float get() = 1f
                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
                override val touchDebugName: String? get() = null
                override val isManualDrawEnabled: Boolean get() = false
            }.also {
                productsWaitingView = it
            }
        }
        override val opacity: Float get() = 1f
    }

    // The order matters: the top block must come first so that its height matches the offset where
    // the subcategories block reaches the top of the scroll view.
    val scrollableChildren = List<View>(
        topScrollableBlock,
        controller.SubcategoriesBlock(),
        controller.FiltersBlock(),
        controller.OffersBlock(),
        controller.ProductsBlock(),
        productsWaitingBlock,
        Space()
    )

    val scrollableContent = object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val subviews: List<View> get() = scrollableChildren
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur: Boolean get() = false
        override val isImmutable: Boolean get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled: Boolean get() = false
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    val scrollView = object : VerticalScrollView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val subview: View get() = scrollableContent
        override val debugColor: Color? get() = null
        override val debugName: String? get() = null
        override val touchDebugName: String? get() = null
        // This uses the captured nonScrollableBlock variable, so it is a no-op until the overlay
        // has been created.
        override fun onScroll(offset: Float) {
            nonScrollableBlock?.updatePosition()
        }
    }
    // getPhase reads the offset through the controller, so this assignment is what connects
    // scrolling to the phase.
    controller.scrollView = scrollView

    var nonScrollableChild: View? = null
    var nonScrollableNoView: View? = null

    // Collapsed subcategory tiles pinned over the scroll view, fading in while scrolling
    val nonScrollableBlockHolder = object : SizePreservingDecoratorView() {
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        // Once built, the tiles block is reused. If the condition turns false, empty space is
        // shown, and if it later turns true again the same block returns. nonScrollableBlock keeps
        // its reference either way, so onScroll still updates it.
        override val subview: View get() {
            if (hasNonScrollableBlock()) {
                val existing = nonScrollableChild
                if (existing != null) return existing
                // The phase is passed as a lambda, so the tiles read the current value on every
                // access instead of a value captured at creation.
                val tiles = controller.CollapsedTilesSubcategoriesView(
                    getPhase = { getPhase() }
                )
                val paddedTiles = object : PaddingView() {
                    override val translationY: Float get() = 0f
                    override val leftPadding: Float get() = 16f
                    override val rightPadding: Float get() = 16f
                    override val topPadding: Float get() = 0f
                    override val bottomPadding: Float get() = 16f
                    override val subview: View get() = tiles
                    override val layoutWeight: Float get() = 1f
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                    override val isManualDrawEnabled: Boolean get() = false
                }
                // The white background under the tiles hides the scrolled content beneath once the
                // block becomes opaque.
                val stackChildren = List<View>(
                    Solid(Color.White),
                    paddedTiles
                )
                val block = object : StackView() {
                    override val subviews: List<View> get() = stackChildren
                    override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
                    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                    override val layoutWeight: Float get() = 1f
                    override val layoutHorizontalAlign: Float get() = center
                    override val layoutVerticalAlign: Float get() = top
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                    // Opacity follows the phase: invisible while the tiles are expanded, fully
                    // opaque once scrolling has collapsed them.
                    override val opacity: Float get() = getPhase()
                }
                nonScrollableBlock = block
                nonScrollableChild = block
                return block
            }
            return nonScrollableNoView ?: Space(width = 0f, height = 0f).also {
                nonScrollableNoView = it
            }
        }
        override val opacity: Float get() = 1f
    }

    // The holder is listed after the scroll view, the order that matches its role as the layer
    // pinned above the scrolled content.
    val rootChildren = List<View>(
        scrollView,
        nonScrollableBlockHolder
    )

    // The root stack fills the available space and has no callbacks of its own; all of the
    // behaviour lives in its two children.
    return object : StackView() {
        override val subviews: List<View> get() = rootChildren
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val z: Int get() = 0
        override val translationX: Float get() = 0f
        override val translationY: Float get() = 0f
        override val toExcludeFromBlur: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun afterUpdateContainer() {}
        override fun onCloseContainer() {}
    }
}
