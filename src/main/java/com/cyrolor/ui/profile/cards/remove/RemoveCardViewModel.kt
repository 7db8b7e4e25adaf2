/*
 * Holds the state for a screen that removes one saved payment card. setCardNumberFromArguments
 * moves the state from Loading to Loaded, and removeCard then reads the card number from that
 * Loaded state and deletes the card on the IO dispatcher. On success it sets the shared CardsVM
 * change flag and calls goBack on the main thread. Any exception turns the state into Failed with
 * a message.
 */
package com.cyrolor.ui.profile.cards.remove

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyrolor.R
import com.cyrolor.data.io.referral.imp.WebReferralApi
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.payment.cards.deletePaymentCard
import com.cyrolor.ui.profile.cards.CardsVM

import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RemoveCardViewModel : ViewModel(), KoinComponent {

    private val prefs: PribeTorPrefs by inject()

    /**
     * Callback the owner supplies; it runs on the main thread only after a successful deletion,
     * and by default does nothing.
     */
    var goBack: () -> Unit = {}

    sealed class UiState {
        object Loading : UiState()
        data class Failed(val errorMessage: String? = null) : UiState()
        data class Loaded(
            val cardNumber: String?
        ) : UiState()
    }

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)

    val uiState: StateFlow<UiState> = _uiState

    fun setCardNumberFromArguments(cardNumber: String?) {
        // A null or empty number leaves the state unchanged, so a screen still in Loading stays in
        // Loading.
        if (!cardNumber.isNullOrEmpty()) {
            _uiState.value = UiState.Loaded(cardNumber = cardNumber)
        }
    }

    fun removeCard() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The cast needs Loaded; if the state is Loading or Failed it throws
                // ClassCastException, which the generic Exception branch below logs and reports as
                // a server error.
                deletePaymentCard(
                    WebReferralApi.phoneWithoutCountryCode(prefs.phoneNumber),
                    uiState.value.let { it as UiState.Loaded }.cardNumber
                )
                withContext(Dispatchers.Main) {
                    // The flag is set before goBack so the cards list can see the change when it
                    // is shown again.
                    CardsVM.isCardsChanged = true
                    goBack()
                }
            } catch (e: MessageException) {
                withContext(Dispatchers.Main) {
                    _uiState.value = UiState.Failed(errorMessage = e.message)
                }
            } catch (e: Exception) {
                // Log the unexpected failure as a warning with its stack trace
                val logger: Logger = globalLogger
                val level: LogLevel = LogLevel.Warning
                if (logger.isLogLevelEnabled(level)) {
                    val message = e.message
                    val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    val mutex: Mutex = (logger as Mutable).mutex
                    // Seizing the logger's mutex and releasing it in finally frees the lock even
                    // if implementLog throws.
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                withContext(Dispatchers.Main) {
                    _uiState.value = UiState.Failed(
                        errorMessage = R.string.error_server.getResString()
                    )
                }
            }
        }
    }

}
