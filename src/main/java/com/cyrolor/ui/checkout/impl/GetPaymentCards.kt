/*
 * Builds the checkout's card list. With no outlet payment system type it returns an empty list;
 * otherwise it fetches the cards for the order and payee, keeps those that pass filterCards and
 * converts each to Card for that type.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.data.model.Card
import com.cyrolor.data.response.PaymentSystemType
import com.cyrolor.io.payment.cards.getPaymentCards
import com.cyrolor.model.payment.PaymentCard
import com.cyrolor.util.filterCards
import com.cyrolor.util.toCard

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.convert.copyConvert

internal fun getPaymentCards(orderId: String?, payeeId: String?,
  outletPaymentSystemType: PaymentSystemType?): List<Card> {
  if (outletPaymentSystemType == null) {
    return List()
  }
  // This two-argument call resolves to the imported io function, not to this three-argument one.
  val cards = getPaymentCards(orderId, payeeId)
  return DefaultEditableList<PaymentCard>().apply {
    cards.forEach {
      if (it.filterCards()) add(it)
    }
  }.copyConvert { it.toCard(outletPaymentSystemType) }
}
