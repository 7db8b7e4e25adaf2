/*
 * Shows one combo pack, chosen by packId, and lets the user change how many of it are in the cart.
 * onOpen loads the packs in the background, stores the match as Loaded state on the UI thread and
 * redraws. initView builds a decorator whose subview is picked from that state each time it is
 * read. addToCart and removeFromCart call the repository, then replace the state with a copy whose
 * countInCart is adjusted. A NotAuthorizedException leads to goToAuth, and any other failure
 * switches to the Error state and shows an error toast.
 */
package com.cyrolor.ui.shop.packs.pack

import com.cyrolor.R
import com.cyrolor.data.io.catalog.repository.fileds.getProductsPacksRepository
import com.cyrolor.data.io.catalog.repository.impl.ProductsPacksRepositoryImpl
import com.cyrolor.io.analytics.events.trackProductViewed
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.common.toast.ToastStyle
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.common.toast.showPribeTorToast
import com.cyrolor.ui.common.toast.showSuccessToast
import com.cyrolor.ui.common.view.WaitingLayout
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.packs.components.ComboPackageScreen

import ic.android.storage.res.getResString
import ic.design.task.scope.ext.launchInBackground
import ic.design.task.scope.ext.launchInUiThread
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.vc.ViewController
import ic.graphics.color.Color
import ic.struct.value.cached.Cached

class PackViewController(
    val packId: String,
    val height: Float = Float.POSITIVE_INFINITY,
    val isEditCountEnabled: Boolean,
    val goToAuth: () -> Unit,
): ViewController() {

    /**
     * Read by the subview getter and by the screen's click lambdas, so it must be assigned before
     * either runs, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var state: PackViewState

    override fun onOpen() {
        state = PackViewState.Loading
        launchInBackground {
            try {
                // If no pack matches packId, or the match is not a ComboPackDH, the cast throws.
                // The general Exception branch then catches it and the view ends in the Error
                // state.
                val comboPack = ProductsPacksRepositoryImpl.getProductsPacks()
                    .find { it.id == packId } as PackDH.ComboPackDH
                launchInUiThread {
                    state = PackViewState.Loaded(comboPack)
                    // Redraws after the state change so that the subview getter now returns
                    // successLayout.
                    updateView()
                    // Sends one analytics event for each product in the loaded pack.
                    comboPack.products.forEach { product ->
                        trackProductViewed(productId = product.id, priceUah = product.price.toDouble())
                    }
                }
            } catch (ex: NotAuthorizedException) {
                // State is left unchanged here, so the view keeps showing the waiting layout.
                launchInUiThread { goToAuth() }
            } catch (ex: Exception) {
                launchInUiThread {
                    state = PackViewState.Error(ex.message.toString())
                    updateView()
                    showErrorToast()
                }
            }
        }
    }

    override fun initView() = run {

        val waitingView by Cached {
            WaitingLayout()
        }
        val errorView by Cached {
            Space()
        }
        val successLayout by Cached {
            // The lambdas cast state to Loaded when they are called, so they rely on this screen
            // only being shown and clicked while the state is Loaded.
            ComboPackageScreen(
                height = height,
                isEditCountEnabled = isEditCountEnabled,
                pack = { (state as PackViewState.Loaded).comboPack },
                minusClicked = { removeFromCart((state as PackViewState.Loaded).comboPack) },
                plusClicked = { addToCart((state as PackViewState.Loaded).comboPack) },
            )
        }

        object : SizePreservingDecoratorView() {
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val opacity: Float get() = 1F
            /**
             * The when covers all three states, so every state maps to one of the three views.
             */
            override val subview: View
                get() = when (state) {
                    is PackViewState.Loading -> waitingView
                    is PackViewState.Error -> errorView
                    is PackViewState.Loaded -> successLayout
                }
        }
    }

    /**
     * The new count comes from the passed comboPack, not from the current state. For example, with
     * countInCart 0 the repository call is made, the state becomes count 1, and the success toast
     * is shown because the old count was 0.
     */
    fun addToCart(comboPack: PackDH.ComboPackDH) {
        val oldCountInCart = comboPack.countInCart

        launchInBackground {
            try {
                getProductsPacksRepository().addComboPack(comboPack)
                launchInUiThread {
                    state = PackViewState.Loaded(comboPack.copy(countInCart = comboPack.countInCart + 1))
                    updateView()

                    //Если при добавлении продукта количество в корзине было 0, показать сообщение об успешном добавлении в корзину
                    if (oldCountInCart == 0)
                        showSuccessToast(getResString(R.string.Product_add_to_card))
                }
            } catch (ex: NotAuthorizedException) {
                launchInUiThread { goToAuth() }
            } catch (ex: Exception) {
                launchInUiThread {
                    // A failed cart action replaces the loaded pack with Error, so the screen
                    // switches to the empty Space view.
                    state = PackViewState.Error(ex.message.toString())
                    updateView()
                    showErrorToast()
                }
            }

        }
    }

    fun removeFromCart(comboPack: PackDH.ComboPackDH) {
        val oldCountInCart = comboPack.countInCart

        launchInBackground {
            try {
                getProductsPacksRepository().deleteComboPack(comboPack)
                launchInUiThread {
                    // maxOf keeps the count from going below zero, so a count of 0 stays 0. A
                    // count of 1 becomes 0, and that case shows the removal toast.
                    state = PackViewState.Loaded(comboPack.copy(countInCart = maxOf(0, comboPack.countInCart - 1)))
                    updateView()

                    //Если осталось "1" в корзине, при нажатии "-1" от первого, показать сообщение об успешном удалении из корзины
                    if (oldCountInCart == 1) {
                        showPribeTorToast(
                            message = getResString(R.string.Product_removed_from_card),
                            style = ToastStyle.Error,
                            iconResId = R.drawable.ic_remove_from_backet_success,
                        )
                    }
                }
            } catch (ex: NotAuthorizedException) {
                launchInUiThread { goToAuth() }
            } catch (ex: Exception) {
                launchInUiThread {
                    // As in addToCart, any non-auth failure drops the loaded pack and leaves only
                    // the error view and the toast.
                    state = PackViewState.Error(ex.message.toString())
                    updateView()
                    showErrorToast()
                }
            }
        }
    }
}
