/*
 * Loads one combo pack by id, publishes it as screen state, and adds it to or removes it from the
 * cart, reloading the pack after each change. Every result goes into a shared flow that is exposed
 * as a StateFlow starting at Loading. setComboPackId must run before addToCart or removeFromCart,
 * because both reload by the stored id. All work runs on the IO dispatcher. NotAuthorizedException
 * logs the user out, and any other failure shows a toast and emits Error.
 */
package com.cyrolor.ui.shop.packs.fragment.details

import androidx.lifecycle.viewModelScope
import com.cyrolor.R
import com.cyrolor.base.BaseProductVM
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.io.catalog.repository.fileds.productsPacksRepository
import com.cyrolor.io.analytics.events.trackProductViewed
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.shop.packs.adapter.PackDH
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ComboPackDetailsVM : BaseProductVM<BaseProductVM.VC>() {

   /**
    * It has no replay, so a value emitted while nothing collects the exposed state is lost.
    */
   private val _uiState = MutableSharedFlow<ComboPackDetailsScreenState>()
   /**
    * Reading this before setComboPackId throws UninitializedPropertyAccessException.
    */
   private lateinit var comboPackId: String

   /**
    * WhileSubscribed(5000) keeps collecting for five seconds after the last collector leaves, so a
    * quick resubscribe keeps the current state.
    */
   val comboPackDetailsScreenState: StateFlow<ComboPackDetailsScreenState> = _uiState.stateIn(
      viewModelScope,
      SharingStarted.WhileSubscribed(5000),
      ComboPackDetailsScreenState.Loading
   )

   sealed class ComboPackDetailsScreenState {

      object Loading : ComboPackDetailsScreenState()
      data class Loaded(val comboPack: PackDH.ComboPackDH) : ComboPackDetailsScreenState()

      data class Error(val message: String) : ComboPackDetailsScreenState()
   }

   fun setComboPackId(comboPackId: String) {
      this.comboPackId = comboPackId

      viewModelScope.launch(Dispatchers.IO) {
         try {
            // A result of another PackDH type throws ClassCastException, which the generic handler
            // turns into Error.
            val comboPackDH = productsPacksRepository.getComboPackById(comboPackId) as PackDH.ComboPackDH

            _uiState.emit(ComboPackDetailsScreenState.Loaded(comboPackDH))
            // This tracks one event per product only after Loaded is emitted, so a tracking
            // failure still ends in the Error state.
            comboPackDH.products.forEach { product ->
               trackProductViewed(productId = product.id, priceUah = product.price.toDouble())
            }
         } catch (exception: NotAuthorizedException) {
            logoutFromUiThread()
         } catch (exception: Exception) {
            withContext(Dispatchers.Main) {
               renderError(R.string.serverError, MessageStyle.TOAST_WARNING)
            }
            // NonCancellable lets the Error emission finish even if the view model scope is being
            // cancelled.
            withContext(Dispatchers.Main + NonCancellable) {
               // A null message becomes the text "null".
               _uiState.emit(ComboPackDetailsScreenState.Error(exception.message.toString()))
            }
         }
      }
   }

   fun addToCart(comboPack: PackDH.ComboPackDH) {
      // The count is read from the passed object before the launch, so it is the count before the
      // add. For example, 0 fires the callback and 2 does not.
      val countInCart = comboPack.countInCart

      viewModelScope.launch(Dispatchers.IO) {
         try {
            productsPacksRepository.addComboPack(comboPack)

            // Reloading by id makes Loaded show the count after the change.
            _uiState.emit(ComboPackDetailsScreenState.Loaded(productsPacksRepository.getComboPackById(comboPackId) as PackDH.ComboPackDH))
            withContext(Dispatchers.Main.immediate) {
               // Notify only when the pack was not in the cart before
               when (countInCart) {
                  0 -> {
                     viewCallback?.onAddNewProductToCartSuccess()
                  }
               }
            }
         } catch (exception: NotAuthorizedException) {
            logoutFromUiThread()
         } catch (exception: Exception) {
            withContext(Dispatchers.Main) {
               renderError(R.string.serverError, MessageStyle.TOAST_WARNING)
            }
            withContext(Dispatchers.Main + NonCancellable) {
               _uiState.emit(ComboPackDetailsScreenState.Error(exception.message.toString()))
            }
         }
      }
   }

   fun removeFromCart(comboPack: PackDH.ComboPackDH) {
      // The count is captured before the delete, so 1 means this removal empties the pack from the
      // cart.
      val countInCart = comboPack.countInCart

      viewModelScope.launch(Dispatchers.IO) {
         try {
            productsPacksRepository.deleteComboPack(comboPack)

            _uiState.emit(ComboPackDetailsScreenState.Loaded(productsPacksRepository.getComboPackById(comboPackId) as PackDH.ComboPackDH))
            withContext(Dispatchers.Main.immediate) {
               // Notify only when the last item of the pack was removed
               when (countInCart) {
                  1 -> {
                     viewCallback?.onRemoveProductFromCartSuccess()
                  }
               }
            }
         } catch (exception: NotAuthorizedException) {
            logoutFromUiThread()
         } catch (exception: Exception) {
            withContext(Dispatchers.Main) {
               renderError(R.string.serverError, MessageStyle.TOAST_WARNING)
            }
            withContext(Dispatchers.Main + NonCancellable) {
               _uiState.emit(ComboPackDetailsScreenState.Error(exception.message.toString()))
            }
         }
      }
   }
}
