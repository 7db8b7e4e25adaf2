/*
 * Drives the personal offers screen: the host implements goBack and logout, the controller builds
 * a PersonalOffersView, and on open it calls load and hides the keyboard.
 */
package com.cyrolor.ui.checkout.personaloffers

import com.cyrolor.ui.checkout.personaloffers.impl.load
import com.cyrolor.ui.checkout.personaloffers.view.PersonalOffersView
import ic.gui.control.ViewController
import ic.gui.view.group.stack.StackView
import ic.struct.list.List

abstract class PersonalOffersViewController : ViewController() {

    /**
     * Lateinit, so reading it before it is assigned throws.
     */
    lateinit var promoCodes: List<String>

    abstract fun goBack()

    abstract fun logoutAndGoToAuthorization()

    override fun initView(): StackView {
        return PersonalOffersView(this)
    }

    override fun onOpen() {
        load()
        hideKeyboard()
    }

    internal var state: State? = null
    var wasEmptyOnStart = false
}
