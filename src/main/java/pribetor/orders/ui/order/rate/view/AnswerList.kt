/*
 * Turns the current rating answers into views by calling the controller's AnswerView for each
 * answer, with StaticCacheConvertList as the base that does the mapping.
 */
package pribetor.orders.ui.order.rate.view

import com.cyrolor.model.orders.rate.RateOrderTemplateAnswer

import ic.gui.view.View
import ic.struct.list.List
import ic.struct.list.cache.static_.StaticCacheConvertList

import pribetor.orders.ui.order.rate.RateOrderViewController

internal class AnswerList(
    private val answersDelegate: () -> List<RateOrderTemplateAnswer>,
    private val controller: RateOrderViewController
) : StaticCacheConvertList<View, RateOrderTemplateAnswer>() {

    override fun convertItem(sourceItem: RateOrderTemplateAnswer): View {
        return controller.AnswerView(sourceItem)
    }

    /**
     * The delegate is called on every read, so the list follows the current answers rather than a
     * copy taken at construction.
     */
    override val sourceList: List<RateOrderTemplateAnswer> get() = answersDelegate()

    /**
     * Returns false because the delegate may return different answers between reads.
     */
    override fun isSourceListImmutable(): Boolean {
        return false
    }
}
