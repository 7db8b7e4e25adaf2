/*
 * Runs after a new card is added: it fetches the payment cards for the new card order and passes
 * them to the view model with the previous card count. Every path then hides the full-screen
 * progress. An authorization failure logs out, and a MessageException shows its own message. Any
 * other exception is logged at warning level and reported as a server error.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.R
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.NEW_CARD_PAYEE_ID
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.getGlobalLogger
import ic.util.log.LogLevel

suspend fun onNewVisaCardAddedForPaymentJob(
	newCardOrder: String,
	vm: CheckoutVM,
	oldVisaCardsCount: Int
) {
	try {
		val paymentCards = getPaymentCards(newCardOrder, NEW_CARD_PAYEE_ID, null)
		vm.processVisaCards(
			newCardOrder = newCardOrder,
			cards = paymentCards.copyToKotlinMutableList(),
			oldVisaCardsCount = oldVisaCardsCount
		)
		// postValue is used because this line may run off the main thread; the catch blocks
		// instead set value inside doInUiThread.
		vm.fullScreenProgressLiveData.postValue(false)
	} catch (_: NotAuthorizedException) {
		doInUiThread {
			vm.fullScreenProgressLiveData.value = false
			vm.logoutFromUiThread()
		}
	} catch (ex: MessageException) {
		doInUiThread {
			vm.fullScreenProgressLiveData.value = false
			vm.renderError(
				message = ex.message,
			)
		}
	} catch (anyException: Exception) {
		val logger = getGlobalLogger()
		val level: LogLevel = LogLevel.Warning
		if (logger.isLogLevelEnabled(level)) {
			val message = anyException.message
			val text = "\n" + (if (message == null) "" else message + "\n") + anyException.stackTraceToString()
			val mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(level, "Uncaught", text)
			} finally {
				mutex.release()
			}
		}
		doInUiThread {
			vm.fullScreenProgressLiveData.value = false
			vm.renderError(
				message = getResString(R.string.serverError),
			)
		}
	}
}
