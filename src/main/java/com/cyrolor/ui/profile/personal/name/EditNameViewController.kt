/*
 * Controller for editing the full name: builds EditNameScreen as its view, calls load every time
 * it opens, and holds an optional cancelable save task.
 */
package com.cyrolor.ui.profile.personal.name

import com.cyrolor.ui.profile.personal.name.impl.load
import com.cyrolor.ui.profile.personal.name.view.EditNameScreen

import ic.gui.vc.ViewController
import ic.ifaces.cancelable.Cancelable

class EditNameViewController (
    val goBack: () -> Unit,
    var goBackWithSuccess: () -> Unit,
) : ViewController() {

    override fun initView() = EditNameScreen()

    lateinit var fullName: String
    var saveTask: Cancelable? = null

    override fun onOpen() {
        load()
    }
}
