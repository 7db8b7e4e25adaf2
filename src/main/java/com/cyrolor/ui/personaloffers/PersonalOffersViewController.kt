/*
 * Controller for the personal offers screen, holding the offers type, navigation callbacks and
 * order-item source for the view and loading code. Each time the screen opens it starts a load.
 */
package com.cyrolor.ui.personaloffers

import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.ui.personaloffers.impl.load
import com.cyrolor.ui.personaloffers.view.PersonalOffersView
import ic.gui.vc.ViewController
import ic.struct.list.List

class PersonalOffersViewController(
    val type: PersonalOffersType,
    val goBack: () -> Unit,
    val logoutAndGoToAuthorization: () -> Unit,
    val getOrderItems: () -> List<OrderItem>
) : ViewController() {

    var wasEmptyOnStart = false

    internal var state: State? = null

    override fun initView() = PersonalOffersView(viewController = this)

    override fun onOpen() {
        // The load starts before the keyboard is hidden, on every open and not only the first.
        load()
        hideKeyboard()
    }

}
