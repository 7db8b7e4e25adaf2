package pribetor.inbox.ui.notif

import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.model.notif.Notification

import ic.gui.vc.ViewController

import pribetor.inbox.ui.notif.view.NotificationView

/**
 * Base controller for the notification screen. It holds the notification to show and leaves going
 * back and following a Transition to subclasses.
 */
abstract class NotificationViewController (
    val notification: Notification
) : ViewController() {

    override fun initView() = NotificationView()

    abstract fun goBack()

    abstract fun goTo(redirect: Transition)

}
