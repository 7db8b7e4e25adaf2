/*
 * Email editor controller: holds the email being edited, the running save task (null when none is
 * running) and the navigation callbacks; goBackWithSuccess is a var and can be replaced.
 */
package com.cyrolor.ui.profile.personal.email

import com.cyrolor.ui.profile.personal.email.load.load
import com.cyrolor.ui.profile.personal.email.view.EditEmailScreen
import ic.gui.vc.ViewController
import ic.ifaces.cancelable.Cancelable

class EditEmailViewController(
    val goBack: () -> Unit,
    var goBackWithSuccess: () -> Unit,
): ViewController() {

    lateinit var email: String

    var saveTask: Cancelable? = null

    override fun initView() = EditEmailScreen()

    override fun onOpen() {
        this.load()
    }

}
