/*
 * Holds the state of the rate-order screen: the answers that load fills in when the controller
 * opens, the ids the user has picked, an optional free-text answer, and references to a scroll
 * view and a submit task.
 */
package pribetor.orders.ui.order.rate

import com.cyrolor.model.orders.rate.RateOrderTemplateAnswer

import ic.gui.vc.ViewController
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.ifaces.cancelable.Cancelable
import ic.struct.list.List
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

import pribetor.orders.ui.order.rate.impl.load
import pribetor.orders.ui.order.rate.view.RateOrderScreen

class RateOrderViewController (
    val orderId2: String,
    val isBad: Boolean,
    val goBack: () -> Unit,
    val goBackWithSuccess: () -> Unit
) : ViewController() {

    /**
     * Stays null until load delivers the answers on the UI thread.
     */
    var answers: List<RateOrderTemplateAnswer>? = null

    var selectedAnswersIds: EditableSet<String> = DefaultEditableSet()

    var customAnswer: String? = null

    override fun initView() = RateOrderScreen(vc = this)

    override fun onOpen() {
        load()
    }

    var scrollView: VerticalScrollView? = null

    /**
     * Does nothing while scrollView is null.
     */
    fun scrollToBottom() {
        scrollView?.scrollToBottom(toAnimate = false)
    }

    var submitTask: Cancelable? = null

}
