/*
 * Holds the personal data screen's navigation callbacks and the displayed name, phone and email;
 * reading a lateinit field before it is assigned throws.
 */
package com.cyrolor.ui.profile.personal

import com.cyrolor.ui.profile.personal.impl.load
import com.cyrolor.ui.profile.personal.view.PersonalDataScreen
import ic.gui.vc.ViewController

class PersonalDataViewController(
    val goBack: () -> Unit,
    val goToEditName: () -> Unit,
    val goToEditEmail: () -> Unit,
    val goToChangePhoneNumber: () -> Unit
): ViewController() {

    lateinit var fullName: String

    lateinit var phoneNumber: String

    lateinit var email: String

    override fun initView() = PersonalDataScreen()

    override fun onOpen() {
        this.load()
    }

}
