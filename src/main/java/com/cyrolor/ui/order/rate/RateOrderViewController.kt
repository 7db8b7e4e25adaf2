/*
 * Builds the order rating screen as a RateOrderScreen and calls load whenever onOpen runs.
 * orderId2 and isBad come from the caller, and the public mutable fields hold the answers, the
 * picked answer ids, any custom text, the submit task and the scroll view.
 */
package com.cyrolor.ui.order.rate

import com.cyrolor.model.orders.rate.RateOrderTemplateAnswer
import com.cyrolor.ui.order.rate.impl.load
import com.cyrolor.ui.order.rate.view.RateOrderScreen
import ic.gui.control.ViewController
import ic.gui.view.group.stack.StackView
import ic.gui.view.vscroll.VerticalScrollView
import ic.ifaces.cancelable.Cancelable
import ic.struct.list.List
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

class RateOrderViewController(
    val orderId2: String,
    val isBad: Boolean,
    val goBack: () -> Unit,
    val goBackWithSuccess: () -> Unit
) : ViewController() {

    var answers: List<RateOrderTemplateAnswer>? = null

    var selectedAnswersIds: EditableSet<String> = DefaultEditableSet()

    var customAnswer: String? = null

    var submitTask: Cancelable? = null

    var scrollView: VerticalScrollView? = null

    override fun initView(): StackView = RateOrderScreen()

    override fun onOpen() = load()

    /**
     * Does nothing while scrollView is null.
     */
    fun scrollToBottom() {
        scrollView?.scrollToBottom(false)
    }

}
