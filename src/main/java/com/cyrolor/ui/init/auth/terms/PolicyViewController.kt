/*
 * Holds the policy screen's title, url and back callback, and builds the screen's view from the
 * title and url. PolicyView reaches goBack through its receiver.
 */
package com.cyrolor.ui.init.auth.terms

import com.cyrolor.ui.init.auth.terms.view.PolicyView
import ic.gui.vc.ViewController

class PolicyViewController(
    internal val title: String,
    internal val url: String,
    internal val goBack: () -> Unit
): ViewController() {

    override fun initView() = PolicyView(
        title = title,
        url = url
    )
}
