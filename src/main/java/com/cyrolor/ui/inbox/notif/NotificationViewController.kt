/*
 * Holds a single notification and builds its screen from NotificationView, leaving the back action
 * (called by that view's back button) and the redirect action to subclasses.
 */
package com.cyrolor.ui.inbox.notif

import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.model.notif.Notification
import com.cyrolor.ui.inbox.notif.view.NotificationView
import ic.gui.control.ViewController
import ic.gui.view.group.stack.StackView

abstract class NotificationViewController(val notification: Notification):
	ViewController()
{

	override fun initView(): StackView =
		NotificationView()

	abstract fun goBack()

	abstract fun goTo(redirect: Transition)

}
