/*
 * Builds the shop screen's view tree as an extension of ShopViewController. The root stack holds a
 * column and a title. The column starts with a transparent spacer that copies the title's measured
 * height, so the content sits below the title. The content stack layers the loaded content, an
 * empty-category switch and a loading switch. Each switch's updateAction reads category, products
 * or packsViewController and swaps between a real child and a zero-size placeholder. Every child
 * is kept in a local var once built, so later updates reuse the same instance.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.model.catalog.SubcategoriesAppearance
import com.cyrolor.ui.common.view.WaitingLayout
import com.cyrolor.ui.shop.ShopViewController
import ic.android.ui.activity.ext.heightPx
import ic.android.ui.activity.ext.widthPx
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.top
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.scope.ext.activity
import ic.gui.view.View
import ic.gui.view.ext.getActualHeight
import ic.gui.view.group.column.ColumnView
import ic.gui.view.group.row.RowView
import ic.gui.view.group.stack.StackView
import ic.gui.view.solid.SolidView
import ic.gui.view.switch_.SwitchView
import ic.gui.view.switch_.trans.NoTransitionCalculator
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

fun ShopViewController.ShopScreen(): StackView {

	// Declared lateinit because titleSpacer's updateAction reads title before the final assignment
	// below; running that action earlier would throw UninitializedPropertyAccessException.
	lateinit var title: StackView

	// Zero-sized transparent placeholder shown when a switch has nothing to display
	fun createNoView(): SolidView {
		val view = createSolidView()
		view.widthDp = 0f
		view.heightDp = 0f
		view.weight = 1f
		view.horizontalAlign = center
		view.verticalAlign = center
		view.opacity = 1f
		view.color = Color.Transparent
		return view
	}

	fun createWhiteSolid(): SolidView {
		val view = createSolidView()
		view.widthDp = Float.POSITIVE_INFINITY
		view.heightDp = Float.POSITIVE_INFINITY
		view.weight = 1f
		view.horizontalAlign = center
		view.verticalAlign = center
		view.opacity = 1f
		view.color = Color.White
		return view
	}

	fun createStack(
		children: List<View>,
		heightDp: Float = Float.POSITIVE_INFINITY,
		verticalAlign: Float = center
	): StackView {
		val view = createStackView()
		view.widthDp = Float.POSITIVE_INFINITY
		view.heightDp = heightDp
		view.horizontalAlign = center
		view.verticalAlign = verticalAlign
		view.weight = 1f
		view.opacity = 1f
		view.children = children
		view.z = 0
		view.dispatchTouchEvent = null
		return view
	}

	fun createSwitch(): SwitchView {
		val view = createSwitchView()
		view.widthDp = Float.POSITIVE_INFINITY
		view.heightDp = Float.POSITIVE_INFINITY
		view.weight = 1f
		view.horizontalAlign = center
		view.verticalAlign = center
		view.transitionCalculator = NoTransitionCalculator
		return view
	}

	// Transparent spacer with the height of the title, keeps the content below it
	val titleSpacer = createSolidView()
	titleSpacer.widthDp = Float.POSITIVE_INFINITY
	titleSpacer.horizontalAlign = center
	titleSpacer.verticalAlign = center
	titleSpacer.color = Color.Transparent
	titleSpacer.updateAction = object : Action {
		override fun run() {
			// getActualHeight measures the title against the activity's pixel size, and dividing
			// by screenDensityFactor turns pixels into dp: a 168 px title at factor 3 gives a 56
			// dp spacer.
			titleSpacer.heightDp = title.getActualHeight(activity.widthPx, activity.heightPx) / screenDensityFactor
		}
	}

	var emptyCategoryNoView: View? = null
	var emptyCategoryChild: View? = null
	val emptyCategorySwitch = createSwitch()
	emptyCategorySwitch.updateAction = object : Action {
		override fun run() {
			val newCategory = this@ShopScreen.category
			val newProducts = this@ShopScreen.products
			val child: View
			// The placeholder is used when there is no category, the category is promo offers, it
			// has subcategories, products are still null, or products exist. The empty layout
			// appears only for a non-promo category with no subcategories and a loaded empty
			// product list.
			if (
				newCategory == null ||
				newCategory.subcategoriesAppearance == SubcategoriesAppearance.PromoOffers ||
				newCategory.subcategories.length != 0L ||
				newProducts == null ||
				newProducts.length != 0L
			) {
				// The Elvis-with-also pattern builds each child on first need and stores it, so
				// repeated updates never recreate it.
				child = emptyCategoryNoView ?: createNoView().also { emptyCategoryNoView = it }
			} else {
				child = emptyCategoryChild ?: EmptyCategoryLayout(this@ShopScreen).also { emptyCategoryChild = it }
			}
			emptyCategorySwitch.setChild(child)
		}
	}

	var loadingNoView: View? = null
	var loadingChild: View? = null
	val loadingSwitch = createSwitch()
	loadingSwitch.updateAction = object : Action {
		override fun run() {
			val newCategory = this@ShopScreen.category
			val newProducts = this@ShopScreen.products
			val child: View
			// A null category always shows loading. A promo category waits on
			// packsViewController.isLoaded. Any other category shows loading only while it has no
			// subcategories and products is null. Example: products going from null to an empty
			// list hides loading, and the empty-category switch shows its layout.
			if (
				newCategory == null ||
				if (newCategory.subcategoriesAppearance == SubcategoriesAppearance.PromoOffers)
					!packsViewController.isLoaded
				else
					newCategory.subcategories.length == 0L && newProducts == null
			) {
				// Pairs a white solid with WaitingLayout so the loading state has its own white
				// backdrop.
				child = loadingChild ?: createStack(
					List<View>(
						createWhiteSolid(),
						WaitingLayout(this@ShopScreen)
					)
				).also { loadingChild = it }
			} else {
				child = loadingNoView ?: createNoView().also { loadingNoView = it }
			}
			loadingSwitch.setChild(child)
		}
	}

	val content = createStack(
		List<View>(
			LoadedContentView(this@ShopScreen),
			emptyCategorySwitch,
			loadingSwitch
		)
	)

	val columnChildren = List<View>(titleSpacer, content)
	val column = createColumnView()
	column.widthDp = Float.POSITIVE_INFINITY
	column.heightDp = Float.POSITIVE_INFINITY
	column.weight = 1f
	column.horizontalAlign = center
	column.verticalAlign = center
	column.animateLayoutChanges = false
	// A dynamic list is reassigned on each update so that its changes reach the column. A static
	// one is assigned once.
	if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
		column.updateAction = object : Action {
			override fun run() {
				column.children = columnChildren
			}
		}
	} else {
		column.children = columnChildren
	}

	// Titles are created lazily on first use
	val rootTitle: Val<RowView> = object : CachedVal<RowView>() {
		override fun initValue() = RootTitle(this@ShopScreen)
	}
	val nonRootTitle: Val<ColumnView> = object : CachedVal<ColumnView>() {
		override fun initValue() = NonRootTitle(this@ShopScreen)
	}

	val titleSwitch = createSwitch()
	titleSwitch.updateAction = object : Action {
		override fun run() {
			// Reading value builds a title only the first time it is needed. Switching back and
			// forth between categories reuses the cached instance.
			titleSwitch.setChild(
				if (state.categoryId == null) rootTitle.value
				else nonRootTitle.value
			)
		}
	}

	// The title stack uses a NEGATIVE_INFINITY height and top alignment, unlike the fill value
	// used elsewhere. Its measured height is what titleSpacer copies.
	title = createStack(
		List<View>(createWhiteSolid(), titleSwitch),
		heightDp = Float.NEGATIVE_INFINITY,
		verticalAlign = top
	)

	return createStack(List<View>(column, title))
}
