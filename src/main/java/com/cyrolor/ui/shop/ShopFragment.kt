/*
 * Hosts the shop screen by mounting a lazily built ShopViewController in the fragment's container
 * through an ic ViewContext. The fragment routes the controller's navigation requests to sheets,
 * dialogs and nav destinations. On resume it locks the bottom bar and checks location. It then
 * unlocks the bar and rebuilds the controller state from the category and filters saved in the
 * companion, which onPause stores back. Navigation and bottom-bar calls log their exceptions as
 * warnings instead of throwing.
 */
package com.cyrolor.ui.shop

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders

import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentShopBinding
import com.cyrolor.ui.common.impl.checkLocation
import com.cyrolor.ui.home.AddressBottomSheetDialog
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.shop.filters.ProductsFilters
import com.cyrolor.ui.shop.filters.ProductsFiltersSheetFragment
import com.cyrolor.ui.shop.impl.loadCategory
import com.cyrolor.ui.shop.impl.loadLocation
import com.cyrolor.ui.shop.impl.updateProductsList
import com.cyrolor.model.product.Product

import ic.android.ui.view.group.ext.setSingleChildView
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.view.context.ViewContext
import ic.ifaces.mutable.Mutable
import ic.struct.value.cached.CachedVal
import ic.util.log.LogLevel
import ic.util.log.globalLogger

// Runs the action and logs any exception it throws as a warning instead of rethrowing it.
private inline fun catchUncaughtExceptions(action: () -> Unit) {
    try {
        action()
    } catch (e: Exception) {
        val logger = globalLogger
        val level = LogLevel.Warning
        if (logger.isLogLevelEnabled(level)) {
            val message = e.message
            val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
            // Output is written under the logger's mutex, and the finally block releases it even
            // if implementLog throws.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "Uncaught", text)
            } finally {
                mutex.release()
            }
        }
    }
}

class ShopFragment : VMFragment<ShopVM, FragmentShopBinding>(FragmentShopBinding::inflate), ShopVC {

    companion object {
        /**
         * These companion fields outlive the fragment, so a later instance's resume reapplies the
         * category and filters saved on the last pause.
         */
        var foregroundInstance: ShopFragment? = null
        var categoryId: String? = null
        var filters: ProductsFilters = ProductsFilters()
    }

    override fun initViewModel() = ViewModelProviders.of(this)[ShopVM::class.java]

    /**
     * CachedVal builds the controller once, on first access. requireActivity() runs at that
     * moment, so that first access must happen while the fragment is attached.
     */
    val viewController: ShopViewController by object : CachedVal<ShopViewController>() {
        override fun initValue(): ShopViewController {
            return object : ShopViewController(this@ShopFragment, requireActivity()) {

                override fun goToFilters(filters: ProductsFilters) {
                    val controller = this
                    ProductsFiltersSheetFragment.show(requireActivity().supportFragmentManager, filters, object : ProductsFiltersSheetFragment.Callback{
                        override fun onFiltersChanged(filters: ProductsFilters) {
                            // The new filters replace the state, and productsState is cleared
                            // before updateProductsList runs, so stale product state is dropped.
                            controller.state = controller.state.copy(filters = filters)
                            controller.productsState = null
                            updateProductsList()
                        }
                    })
                }

                override fun goToSelectAddress() {
                    AddressBottomSheetDialog.showIfNotAlready(parentFragmentManager){ }
                }

                override fun goToAuth() {
                    logoutAndGoToAuth()
                }

                override fun goToProduct(product: Product) {
                    catchUncaughtExceptions {
                        navigate(ShopFragmentDirections.toProductDetailFragment(product.id))
                    }
                }

                override fun goBack() {
                    requireActivity().finish()
                }

            }
        }
    }

    private var isWaiting = true

    /**
     * Locks or unlocks the bottom bar and redraws the ic view. The as? cast skips the bar when the
     * host activity is not MainActivity.
     */
    private fun setWaiting(value: Boolean) {
        isWaiting = value
        catchUncaughtExceptions {
            (activity as? MainActivity)?.setBottomBarLocked(value)
        }
        icViewContext?.updateView()
    }


    var icViewContext: ViewContext? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The builder keeps its ViewContext so setWaiting can redraw it and onDestroyView can
        // close it.
        binding.shopContainer.setSingleChildView(false) {
            icViewContext = this
            Controller(viewController)
        }
    }

    override fun onResume() {
        super.onResume()
        foregroundInstance = this
        // Waiting is set before the location check, and only the success callback clears it; the
        // failure path logs out instead.
        setWaiting(true)
        checkLocation(
            requireActivity() as MainActivity,
            parentFragmentManager,
            { viewModel.logoutFromUiThread() },
            {
                catchUncaughtExceptions {
                    setWaiting(false)
                    viewController.isLocationLoaded = true
                    applyState(
                        categoryId,
                        filters,
                    )
                }
            }
        )
    }

    /**
     * Clears all previous product data before installing the new state, so no list from an earlier
     * category survives. filters defaults to a fresh ProductsFilters().
     */
    fun applyState(categoryId: String?, filters: ProductsFilters = ProductsFilters()) {
        viewController.apply {
            products = null
            productsState = null
            state = ShopState(categoryId = categoryId, filters = filters)
            optionsFilter = null
            loadLocation()
            loadCategory()
            updateViewAtOnce()
        }
    }
    override fun onPause() {
        super.onPause()
        // isLocationLoaded is set again only after the next successful location check.
        viewController.isLocationLoaded = false
        foregroundInstance = null
        categoryId = viewController.state.categoryId
        filters = viewController.state.filters
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the context along with the view and nulls it, so setWaiting no longer redraws a
        // destroyed view.
        icViewContext?.close()
        icViewContext = null
    }

}
