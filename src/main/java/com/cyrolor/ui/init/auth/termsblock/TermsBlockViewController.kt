/*
 * Holds the state for a terms-acceptance block: policy config and text spans for the main terms
 * and for an optional second checkbox, each with an acceptance flag that starts true. Opening the
 * controller calls load, and its view is a TermsBlockView column.
 */
package com.cyrolor.ui.init.auth.termsblock

import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.ui.init.auth.termsblock.impl.load
import com.cyrolor.ui.init.auth.termsblock.view.TermsBlockView
import ic.gui.vc.ViewController
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

abstract class TermsBlockViewController : ViewController {

    constructor()

    abstract val isWaiting: Boolean
    abstract fun onIsAcceptedChanged()
    abstract fun goToTerms(
        title: String,
        url: String,
    )


    internal var termsConfig: PolicyConfig.Registration? = null
    internal var termsSpans: List<Span>? = null

    internal var isFishkaCheckboxVisible: Boolean = false
    internal var fishkaSpans: List<Span>? = null

    internal var isTermsAccepted: Boolean = true
    internal var isFishkaTermsAccepted: Boolean = true

    /**
     * Elvis binds tighter than &&, so the second flag counts only while its checkbox is visible;
     * when it is hidden, takeIf yields null and true stands in its place.
     */
    val isAccepted: Boolean get() = isTermsAccepted && isFishkaTermsAccepted.takeIf { isFishkaCheckboxVisible } ?: true

    override fun initView(): ColumnView = TermsBlockView()

    override fun onOpen() {
        load()
    }
}
