/*
 * Callbacks the cards screen implements: two add-card flows, delete selection and logout.
 */
package com.cyrolor.ui.profile.cards

import com.cyrolor.base.ViewCallback
import com.cyrolor.data.model.Card

interface CardsVC : ViewCallback {
	fun addNewCardToVelvetec(orderId: String)
	fun addNewCardToEasyPay()
	fun onCardToDeleteSelected(card : Card)
	fun logoutAndGoToAuth()
}
