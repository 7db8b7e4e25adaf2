/*
 * Drives a product details screen: it loads one product together with the user's cart state, and
 * offers up to three recommended products. open() starts two independent pipelines. The first
 * re-fetches the product in the background on every cart emission and publishes it through
 * productLiveData. The second asks the server for related product ids, falls back to picking ids
 * by category when that list is empty, and then keeps the recommended list synced with the cart.
 * Cart buttons either go through the base class's promotion-offer calls or, when the
 * increment/decrement callbacks were supplied, only adjust the local count shown on the loaded
 * product.
 */
package com.cyrolor.ui.shop.product

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolor.Constants
import com.cyrolor.R
import com.cyrolor.base.BaseProductVM
import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.firebase.LiveFirebaseDbManager
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.analytics.events.cart.trackAddToCart
import com.cyrolor.io.analytics.events.cart.trackRemoveFromCart
import com.cyrolor.io.catalog.getAllCatalogCategories
import com.cyrolor.io.catalog.getCatalogCategoryById
import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.getCurrentLocationOld
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.io.products.all.getProductByIdOrThrowNotExists
import com.cyrolor.model.product.Product
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.main.AutoScrollHelper
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.SingleLiveEvent
import com.cyrolor.util.sortByIds
import com.cyrolor.util.toProductDH
import com.cyrolor.util.toProductDHs
import ic.base.kcollections.ext.copy.copyToFiniteSet
import ic.base.throwables.EmptyException
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.design.task.Task
import ic.design.task.scope.ext.launchInUiThread
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInBackgroundAsTask
import ic.struct.collection.ext.copy.copyToKotlinMutableList
import ic.struct.collection.ext.reduce.anyOrThrow
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.struct.list.ext.filter
import ic.struct.list.ext.find
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProductDetailsVM(
    private val productId: String,
    initialCount: Int? = null,
    val incrementOrThrow: (() -> Unit)? = null,
    val onDecrement: (() -> Unit)? = null
) : BaseProductVM<ProductDetailsVC>(), KoinComponent {

    /**
     * Clears any previously shown product first, so the view sees null until the new load
     * finishes.
     */
    override fun open() {
        productLiveData.value = null
        // Each cart emission cancels the pending load and starts a new one, so the displayed count
        // flags always reflect the latest cart items.
        cartDao
            .productCartLive()
            .doOnError {
                if (it is NotAuthorizedException) {
                    logoutFromUiThread()
                } else {
                    showErrorToast(R.string.serverError)
                }
            }
            .execute { cartItems ->
                loadProductTask?.cancel()
                loadProductTask = doInBackgroundAsTask { scope ->
                    try {
                        // A product that does not exist is mapped to null, which closes the screen
                        // instead of being logged as a failure.
                        val product = try {
                            getProductByIdOrThrowNotExists(productId, CommonCachePolicy, getCurrentLocationOld())
                        } catch (e: NotExistsException) {
                            null
                        }
                        if (product == null) {
                            scope.launchInUiThread {
                                loadProductTask = null
                                viewCallback?.goBack()
                            }
                        } else {
                            scope.launchInUiThread {
                                // The task reference is cleared on every outcome so the next cart
                                // emission does not cancel a finished task.
                                loadProductTask = null
                                val address = PribeTorPrefs.address
                                productNameForAnalytics.postValue(product.nameObj.RU)
                                productLiveData.postValue(
                                    product.toProductDH(
                                        count = count,
                                        cartItems = cartItems,
                                        outlet = address,
                                        withManualCountChanging = false
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Any other failure is only logged and the task reference is dropped,
                        // which leaves productLiveData at null.
                        logUncaught(e)
                        scope.launchInUiThread {
                            loadProductTask = null
                        }
                    }
                }
            }
        fetchRecommendedProductIds()
    }

    private fun fetchRecommendedProductIds() {
        getRecommendedProductsFromServer()
    }

    private fun getRecommendedProductsFromServer() {
        serverApi
            .getRelatedProducts(productId)
            .map { it.productIds }
            .onErrorReturnItem(listOf())
            .flatMap { productIds ->
                if (productIds.isNotEmpty()) {
                    Single.just(productIds)
                } else {
                    fetchRecommendedProductIdsByCategory()
                }
            }
            .onErrorReturnItem(listOf())
            .filter { it.isNotEmpty() }
            .execute { productIds ->
                observeRecommendedProducts(productIds)
            }
    }

    private fun fetchRecommendedProductIdsByCategory(): Single<List<String>> {
        return Single
            .fromCallable<Product> {
                try {
                    getProductByIdOrThrowNotExists(productId, CommonCachePolicy, getCurrentLocationOld())
                } catch (e: NotExistsException) {
                    null
                }
            }
            .flatMap { product ->
                val groupId = try {
                    // Takes any one of the product's group ids. A product with no groups yields
                    // null, and then no category ids.
                    product.sortOrderByGroupId.keys.anyOrThrow
                } catch (e: EmptyException) {
                    null
                }
                val recommendedCategoriesIds = getRecommendedCategoriesIds(groupId)
                Single.fromCallable {
                    // Keeps only products whose set of group ids equals the recommended id set
                    // exactly, not products that merely overlap it.
                    getAllProducts().filter { it.sortOrderByGroupId.keys == recommendedCategoriesIds.copyToFiniteSet() }.copyToKotlinMutableList()
                }
            }
            .map { products ->
                products.map { it.id }.shuffled().take(3)
            }
    }

    private fun getRecommendedCategoriesIds(inputCategoryId: String?): List<String> {
        if (inputCategoryId == null) return listOf()
        // Either of the two listed categories maps to every catalog category under the listed
        // parent id. A category under that parent maps to Constants.MAIN_CATEGORY_IDS. Any other
        // category maps back to the two listed categories.
        if (inputCategoryId == "debf039a-a1ea-11eb-862d-0050568229ef" || inputCategoryId == "debf0399-a1ea-11eb-862d-0050568229ef") {
            return getAllCatalogCategories().copyToKotlinMutableList()
                .filter { it.parent?.id == "d9fa4c9d-a1e6-11eb-862d-0050568229ef" }
                .mapNotNull { it.id }
        } else {
            val parent = getCatalogCategoryById(inputCategoryId).parent
            return if (parent?.id == "d9fa4c9d-a1e6-11eb-862d-0050568229ef") {
                Constants.MAIN_CATEGORY_IDS.copyToKotlinMutableList()
            } else {
                listOf("debf0399-a1ea-11eb-862d-0050568229ef", "debf039a-a1ea-11eb-862d-0050568229ef")
            }
        }
    }

    private fun observeRecommendedProducts(productIds: List<String>, isRecommendedProductsFromMindBox: Boolean = false) {
        viewModelScope.launch {
            val products = flow {
                val allProducts = getAllProducts()
                // Ids with no matching product are dropped.
                val products = productIds.mapNotNull { productId ->
                    allProducts.find { it.id == productId }
                }
                emit(products)
            }
            val cartItems = cartDao.loadCartItemsFlow()
            // combine re-emits whenever the cart flow emits, so the recommendations' cart state
            // follows the cart. sortByIds restores the order of productIds.
            val recommendedProducts = products
                .combine(cartItems) { products, cartItems ->
                    products
                        .sortByIds(productIds)
                        .toProductDHs(
                            cartItems,
                            PribeTorPrefs.address,
                            false,
                            false
                        )
                }
                .flowOn(Dispatchers.IO)
            recommendedProducts.collect {
                recommendedProductsLiveData.value = it
                isRecommendedProductsFromMindBoxLiveData.value = isRecommendedProductsFromMindBox
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Lets the helper release whatever it set up, since it is built with this view model and
        // lives only as long as it does.
        autoScrollHelper.onCleared()
    }

    /**
     * These injected delegates must stay declared above autoScrollHelper. Property initializers
     * run in order, and autoScrollHelper reads firebaseDbManager while it is being constructed.
     */
    private val serverApi by inject<ServerApi>()
    private val firebaseDbManager by inject<LiveFirebaseDbManager>()

    /**
     * The selector treats a missing value as false, and each trigger asks the view to show the
     * next recommended product.
     */
    private val autoScrollHelper: AutoScrollHelper = AutoScrollHelper(firebaseDbManager, { it?.detailRecommends ?: false }) {
        viewCallback?.scrollNextRecommendedProduct()
    }

    val autoScrollLifecycleObserver: LifecycleObserver get() = autoScrollHelper

    private var loadProductTask: Task? = null

    val productLiveData = MutableLiveData<ProductDH?>(null)
    val recommendedProductsLiveData = MutableLiveData<List<ProductDH>>()
    val isRecommendedProductsFromMindBoxLiveData = MutableLiveData(false)
    val productNameForAnalytics = SingleLiveEvent<String>()

    /**
     * A null count is treated as 0 by the cart buttons, so adding from null gives 1.
     */
    var count: Int? = initialCount

    fun addProductToCart() {
        // With no increment callback, the add goes through the base class and is tracked, but only
        // once the product has loaded.
        if (incrementOrThrow == null) {
            trackAddToCart(productId)
            productLiveData.value?.let { addPromotionOfferToCart(it) }
        } else {
            try {
                incrementOrThrow.invoke()
                // The count rises only if the callback did not throw, so a rejected increment
                // leaves the display unchanged.
                changeCount(count = (count ?: 0) + 1)
            } catch (e: MessageException) {
                // A MessageException carries text meant for the user. Any other exception is
                // logged and shown as a generic error.
                showErrorToast(e.message)
            } catch (e: Exception) {
                logUncaught(e)
                showErrorToast()
            }
        }
    }

    fun deleteProductFromCart() {
        if (onDecrement == null) {
            trackRemoveFromCart(productId)
            productLiveData.value?.let { deletePromotionOfferFromCart(it) }
        } else {
            // Unlike adding, the count is changed before the callback runs, for example from 2 to
            // 1.
            changeCount(count = (count ?: 0) - 1)
            // The decrement is only reported once the product has been loaded
            if (productLiveData.value != null) onDecrement.invoke()
        }
    }

    private fun changeCount(count: Int) {
        this.count = count
        // Publishes a copy with the new count so observers receive a new value. With no product
        // loaded yet, only the field changes.
        productLiveData.value?.let { productLiveData.value = it.copy(count = count) }
    }

    private fun logUncaught(e: Exception) {
        val logger = globalLogger
        val level = LogLevel.Warning
        // The text is built only when warnings are enabled. It is a newline, then the message and
        // a newline if there is one, then the stack trace.
        if (logger.isLogLevelEnabled(level)) {
            val message = e.message
            val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
            val mutex = (logger as Mutable).mutex
            // Writes under the logger's own mutex. Releasing in finally keeps the mutex from
            // staying held if implementLog throws.
            mutex.seize()
            try {
                logger.implementLog(level, "Uncaught", text)
            } finally {
                mutex.release()
            }
        }
    }

}
