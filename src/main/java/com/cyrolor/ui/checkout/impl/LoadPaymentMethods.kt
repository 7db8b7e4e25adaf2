/*
 * Builds the checkout's list of payment options off the main thread and publishes it to
 * paymentMethodsLiveData on the UI thread. The location's branch picks a payment system, which
 * sets the credentials for the Gpay entry, the saved cards and the add-card entry. Whether
 * non-cash is allowed comes from the pickup point or from the address's payment forms. Wallet and
 * card entries are reordered by paymentTypesInOrder, then the add-card entry and any cash or
 * invoice entries are appended. Failures end in a logout, a message toast, or a logged warning
 * with a server-error toast.
 */
package com.cyrolor.ui.checkout.impl

import androidx.lifecycle.viewModelScope
import com.cyrolor.R
import com.cyrolor.data.io.model.AddressPaymentForms
import com.cyrolor.data.model.PaymentCredentials
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.currentLocation
import com.cyrolor.io.payment.system.getPaymentSystem
import com.cyrolor.io.payment.typesinorder.paymentTypesInOrder
import com.cyrolor.model.payment.PaymentSystem
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.ui.checkout.data.PickupState
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodDH
import com.cyrolor.ui.common.toast.showErrorToast
import ic.base.kcollections.ext.copy.copyToList
import ic.base.throwables.MessageException
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyJoinListOfLists
import ic.struct.list.ext.copy.copyToEditableListIfNotAlready
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CheckoutVM.loadPaymentMethods() {

    viewModelScope.launch(Dispatchers.IO) {
        try {

            // Read once so the branch, payment forms and location type below all come from the
            // same value.
            val currentLocation = currentLocation

            val paymentSystem = getPaymentSystem(branchId = currentLocation.branchId)

            val paymentMethods = ArrayList<PaymentMethodDH>()

            val paymentForms = currentLocation.addressPaymentForms
            // The payment system's type is passed, or null when the branch has none, with no order
            // or payee.
            val paymentCards = getPaymentCards(orderId = null, payeeId = null, outletPaymentSystemType = paymentSystem?.type)
            // When pickup is selected, the pickup state must be PickupAvailable, since any other
            // state makes the cast throw into the general catch and show the server-error toast;
            // there non-cash means the point accepts Card, while for delivery it means the address
            // forms include NONCASH.
            val isNoncashAvailable = if (mutableIsPickupDeliverySelected.value) {
                val pickupPoint = mutablePickupStateFlow.value as PickupState.PickupAvailable
                pickupPoint.payments.contains(PaymentType.Card)
            } else {
                paymentForms.contains(AddressPaymentForms.NONCASH)
            }


            // The result is attached to every saved card and to the add-card entry; with no
            // payment system it is Common, no Gpay entry is added, and the add-card entry is
            // skipped later.
            val cardCredentials = when (paymentSystem) {
                null -> PaymentCredentials.Common
                is PaymentSystem.Velvetec -> {
                    // Velvetec offers Gpay only when a login is configured, while EasyPay needs no
                    // such check.
                    if (paymentSystem.login != null && isNoncashAvailable) {
                        paymentMethods.addPaymentMethodToList(
                            paymentType = PaymentType.Gpay,
                            paymentCredentials = PaymentCredentials.Velvetec(
                                login = paymentSystem.login,
                                password = paymentSystem.password,
                                payeeId = paymentSystem.payeeId
                            ),
                        )
                    }
                    // Returned even when login is null, so saved cards still get Velvetec
                    // credentials without a Gpay entry.
                    PaymentCredentials.Velvetec(
                        login = paymentSystem.login,
                        password = paymentSystem.password,
                        payeeId = paymentSystem.payeeId
                    )
                }
                is PaymentSystem.EasyPay -> {
                    if (isNoncashAvailable) {
                        paymentMethods.addPaymentMethodToList(
                            paymentType = PaymentType.Gpay,
                            paymentCredentials = PaymentCredentials.EasyPay(
                                serviceKey3DS = paymentSystem.serviceKey3DS,
                                serviceKey2DS = paymentSystem.serviceKey2DS,
                                maxPrice2ds = paymentSystem.maxPrice2ds
                            ),
                        )
                    }
                    PaymentCredentials.EasyPay(
                        serviceKey3DS = paymentSystem.serviceKey3DS,
                        serviceKey2DS = paymentSystem.serviceKey2DS,
                        maxPrice2ds = paymentSystem.maxPrice2ds
                    )
                }
            }

            // Saved cards are listed only when non-cash is available, each carrying the
            // credentials chosen above.
            if (isNoncashAvailable) {

                for (index in 0L until paymentCards.length) {
                    paymentMethods.add(
                        PaymentMethodDH(
                            type = PaymentType.Card,
                            card = paymentCards.get(index),
                            paymentCredentials = cardCredentials
                        )
                    )
                }
            }

            // One group per payment type, in the configured order
            val groups: EditableList<ic.struct.list.List<PaymentMethodDH>> = DefaultEditableList()
            // The callback runs once per type; each call copies the whole list and keeps only
            // entries of that type, so an entry whose type is never passed is dropped. Example:
            // [Gpay, card A, card B] with order Card then Gpay gives groups [card A, card B] and
            // [Gpay], joined as [card A, card B, Gpay].
            paymentTypesInOrder { type ->
                val methods = paymentMethods.copyToList()
                val group = DefaultEditableList<PaymentMethodDH>()
                for (index in 0L until methods.length) {
                    val method = methods.get(index)
                    if (method.type == type) {
                        group.add(method)
                    }
                }
                groups.add(group)
            }
            groups.freeze()

            // Made editable so the trailing entries below are appended after the ordered ones.
            val paymentMethodsInOrder = groups.copyJoinListOfLists().copyToEditableListIfNotAlready()
            //add "card"
            if (paymentSystem != null && isNoncashAvailable) {
                // Example: with no saved cards the entry is AddCard, with two it is AddMoreCard.
                paymentMethodsInOrder.add(
                    PaymentMethodDH(
                        type = if (paymentCards.length == 0L) PaymentType.AddCard else PaymentType.AddMoreCard,
                        paymentCredentials = cardCredentials
                    )
                )
            }

            if (mutableIsPickupDeliverySelected.value) {

                val pickup = mutablePickupStateFlow.value as PickupState.PickupAvailable

                // Pickup adds at most one of these: Cash wins when the point accepts both, and
                // nothing is added when it accepts neither.
                if (pickup.payments.contains(PaymentType.Cash)) {
                    paymentMethodsInOrder.add(
                        PaymentMethodDH(
                            type = PaymentType.Cash,
                            paymentCredentials = PaymentCredentials.Common,
                        )
                    )
                } else if (pickup.payments.contains(PaymentType.Invoice)) {
                    paymentMethodsInOrder.add(
                        PaymentMethodDH(
                            type = PaymentType.Invoice,
                            paymentCredentials = PaymentCredentials.Common,
                        )
                    )
                }
            } else {
                // An address with no payment forms always gets Cash, and Invoice as well when its
                // type string is "OFFICE".
                if (paymentForms.isEmpty()) {
                    paymentMethodsInOrder
                        .add(
                            PaymentMethodDH(
                                type = PaymentType.Cash,
                                paymentCredentials = PaymentCredentials.Common,
                            )
                        )

                    if (currentLocation.typeString == "OFFICE") {
                        paymentMethodsInOrder.add(
                            PaymentMethodDH(
                                type = PaymentType.Invoice,
                                paymentCredentials = PaymentCredentials.Common,
                            )
                        )
                    }
                } else {
                    // With forms present, Cash wins over Invoice, and an address listing only
                    // NONCASH gets neither.
                    if (paymentForms.contains(AddressPaymentForms.CASH)) {
                        paymentMethodsInOrder.add(
                            PaymentMethodDH(
                                type = PaymentType.Cash,
                                paymentCredentials = PaymentCredentials.Common,
                            )
                        )
                    } else if (paymentForms.contains(AddressPaymentForms.INVOICE)) {
                        paymentMethodsInOrder.add(
                            PaymentMethodDH(
                                type = PaymentType.Invoice,
                                paymentCredentials = PaymentCredentials.Common,
                            )
                        )
                    }
                }
            }
            // Runs on the UI thread, so the list is replaced before the view is asked to scroll to
            // its first option; with no viewCallback the scroll is skipped.
            doInUiThread {
                paymentMethodsLiveData.value = paymentMethodsInOrder.copyToKotlinMutableList()
                viewCallback?.scrollPaymentMethodsToStart()
            }
        } catch (e: NotAuthorizedException) {
            doInUiThread {
                logoutFromUiThread()
            }
        } catch (e: MessageException) {
            doInUiThread {
                showErrorToast(e.message)
            }
        }
        catch (e: Exception) {
            // Any other failure is logged as a Warning tagged "Uncaught", with text made of a
            // newline, then the message and a newline when there is one, then the stack trace.
            val logger = globalLogger
            val level = LogLevel.Warning
            if (logger.isLogLevelEnabled(level)) {
                val message = e.message
                val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                // The logger's mutex is held around implementLog and released in finally, so a
                // throwing log call cannot leave it seized.
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Uncaught", text)
                } finally {
                    mutex.release()
                }
            }
            // Shown whether or not the warning level is enabled.
            doInUiThread {
                showErrorToast(R.string.serverError)
            }
        }
    }
}
