/*
 * Backs a screen that lists the user's saved payment cards and starts adding a new one. On
 * creation it loads the branch's payment system and the card list in parallel coroutines on the IO
 * dispatcher, then publishes progress, empty-state and list values to the view. Adding a card
 * branches on the loaded payment system. The EasyPay path is driven by the view calling back into
 * performEasyPayDigitizeCardRequest. The Velvetec path stores a generated order id, which a later
 * notifyCardAddedSuccessfully reuses when it reloads the list.
 */
package com.cyrolor.ui.profile.cards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolor.R
import com.cyrolor.base.BaseVM
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.easypay.easyPayBackUrl
import com.cyrolor.data.easypay.easyPayFailedUrl
import com.cyrolor.data.easypay.easyPayNotifyUrl
import com.cyrolor.data.easypay.easyPaySuccessUrl
import com.cyrolor.data.io.easypay.field.easyPayApi
import com.cyrolor.data.io.model.CreateTokenCartInput
import com.cyrolor.data.model.Card
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.extensions.Utils
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.NEW_CARD_PAYEE_ID
import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.io.location.getCurrentLocationOld
import com.cyrolor.io.payment.cards.clearPaymentCardsCache
import com.cyrolor.io.payment.easypay.createEasyPayTokenCard
import com.cyrolor.io.payment.system.getPaymentSystem
import com.cyrolor.model.payment.PaymentSystem
import com.cyrolor.ui.checkout.impl.getPaymentCards
import com.cyrolor.ui.common.toast.showErrorToast
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CardsVM : BaseVM<CardsVC>() {

    companion object {
        /**
         * Shared across instances; notifyResume reloads only while this is true and resets it to
         * false, so each set triggers at most one reload.
         */
        var isCardsChanged = false
    }

    /**
     * Written only by getPaySystem and read by addNewCard; it stays null until that request
     * finishes, and also when the request fails.
     */
    var actualPaymentSystem: PaymentSystem? = null
        private set

    /**
     * Assigned only on the Velvetec path, then passed to getPaymentCards when the list is reloaded
     * after a card is added.
     */
    var orderId: String? = null
        private set

    /**
     * Starts true so the screen shows progress before the first load completes.
     */
    val progressLiveData = MutableLiveData(true)
    val fullScreenProgressLiveData = MutableLiveData<Boolean>()
    val emptyStateLiveData = MutableLiveData<Boolean>()

    private val mutableCardsList = MutableStateFlow<List<Card>>(emptyList())
    val cardsList: StateFlow<List<Card>> = mutableCardsList

    init {
        getPaySystem()
        loadUserCards()
    }

    /**
     * Failures do not retry. Authorization errors log the user out; any other exception is logged
     * and shown as a generic server-error toast.
     */
    private fun getPaySystem() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                actualPaymentSystem = getPaymentSystem(branchId = getCurrentLocationOld().branchId)
            } catch (throwable: NotAuthorizedException) {
                logoutFromUiThread()
            } catch (throwable: Exception) {
                // Log the failure as a warning under the "Uncaught" tag
                val level = LogLevel.Warning
                // The message is a leading newline, then the exception message with its own
                // newline if present, then the stack trace. It is written while the logger's mutex
                // is held.
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = "\n" + (throwable.message?.let { it + "\n" } ?: "") + throwable.stackTraceToString()
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Uncaught", message)
                    } finally {
                        mutex.release()
                    }
                }
                doInUiThread { showErrorToast(R.string.serverError) }
            }
        }
    }

    fun notifyResume() {
        if (!isCardsChanged) return
        else isCardsChanged = false
        loadUserCards(isNewCardAddingOperation = false)
    }

    /**
     * Each call launches an independent coroutine, so overlapping calls can finish in any order
     * and the last one to complete sets the list.
     */
    private fun loadUserCards(
        isNewCardAddingOperation: Boolean = false,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                progressLiveData.postValue(true)
                val location = getCurrentLocation()
                // Shadows the property: the stored order id is sent only for the post-add reload,
                // and null otherwise.
                val orderId = if (isNewCardAddingOperation) this@CardsVM.orderId else null
                val cardPayeeId = NEW_CARD_PAYEE_ID
                // Fetched here on its own and not stored into actualPaymentSystem; only its type
                // is passed on, and that is null when no system is returned.
                val paymentSystem = getPaymentSystem(branchId = location.branchId)
                mutableCardsList.value = getPaymentCards(orderId, cardPayeeId, paymentSystem?.type).copyToKotlinMutableList()
                // Derived from the list just assigned, so an empty result shows the empty state.
                emptyStateLiveData.postValue(mutableCardsList.value.isEmpty())
                doInUiThread {
                    // The success toast appears only on the reload that follows adding a card.
                    if (isNewCardAddingOperation) systemVC?.renderMessage(resId = R.string.cards_card_added, style = MessageStyle.TOAST_SUCCESS)
                    progressLiveData.value = false
                }
            } catch (exception: NotAuthorizedException) {
                doInUiThread {
                    logoutFromUiThread()
                }
            } catch (exception: MessageException) {
                doInUiThread {
                    progressLiveData.value = false
                    showErrorToast(exception.message)
                }
            } catch (exception: Exception) {
                doInUiThread {
                    progressLiveData.value = false
                    showErrorToast(getResString(R.string.serverError))
                }
            }
        }
    }

    /**
     * The cache is cleared first so the reload fetches fresh data and the new card can appear.
     */
    fun notifyCardAddedSuccessfully() {
        clearPaymentCardsCache()
        loadUserCards(isNewCardAddingOperation = true)
    }

    fun setCardToDelete(index: Int) {
        // The index must be within the current list, or the lookup throws
        // IndexOutOfBoundsException.
        viewCallback?.onCardToDeleteSelected(mutableCardsList.value[index])
    }

    fun addNewCard() {
        // A null payment system, whether still loading or failed to load, falls through to the
        // Velvetec flow.
        when (actualPaymentSystem) {
            is PaymentSystem.EasyPay -> addNewCardToEasyPay()
            is PaymentSystem.Velvetec -> addNewCardToVelvetec()
            else -> addNewCardToVelvetec()
        }
    }

    private fun addNewCardToEasyPay() {
        viewCallback?.addNewCardToEasyPay()
    }

    private fun addNewCardToVelvetec() {
        // Generates a new id on every add attempt, overwriting any previous one, from the stored
        // phone number.
        orderId = Utils().generateShopOrderNumber(PribeTorPrefs.phoneNumber)
        viewCallback?.addNewCardToVelvetec(orderId = orderId!!)
    }

    /**
     * The steps run in order, each feeding the next: create an app, create a page for that app id,
     * then request a token card with both values. onSuccess receives the resulting redirect URL on
     * the main thread.
     */
    fun performEasyPayDigitizeCardRequest(
        onSuccess: (String) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                fullScreenProgressLiveData.postValue(true)
                val appId = easyPayApi.createApp()
                val pageHtml = easyPayApi.createPage(appId)
                val redirectUrl = createEasyPayTokenCard(
                    appId = appId,
                    pageId = pageHtml,
                    input = CreateTokenCartInput(
                        phone = PribeTorPrefs.phoneNumber,
                        successUrl = easyPaySuccessUrl,
                        failedUrl = easyPayFailedUrl,
                        notifyUrl = easyPayNotifyUrl,
                        backUrl = easyPayBackUrl,
                        description = "Додавання нової карти",
                    )
                )
                withContext(Dispatchers.Main) {
                    onSuccess(redirectUrl)
                }
            } catch (throwable: MessageException) {
                // Server-provided messages are shown as they are; other failures fall through to
                // the generic branch below.
                doInUiThread { systemVC?.renderMessage(message = throwable.message, style = MessageStyle.TOAST_WARNING) }
            } catch (throwable: Exception) {
                // Log the failure as an error under the "CardsVM" tag
                val level = LogLevel.Error
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = "performEasyPayDigitizeCardRequest " +
                        "\n" + (throwable.message?.let { it + "\n" } ?: "") + throwable.stackTraceToString()
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "CardsVM", message)
                    } finally {
                        mutex.release()
                    }
                }
                doInUiThread { systemVC?.renderMessage(resId = R.string.Cards_Add_card_error, style = MessageStyle.TOAST_WARNING) }
            } finally {
                // Runs on success and on every failure, so the full-screen progress is always
                // cleared.
                doInUiThread {
                    fullScreenProgressLiveData.value = false
                }
            }
        }
    }
}
