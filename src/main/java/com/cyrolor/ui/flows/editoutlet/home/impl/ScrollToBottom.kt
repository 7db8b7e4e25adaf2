/*
 * Scrolls the form's scroll view to its bottom end.
 */
package com.cyrolor.ui.flows.editoutlet.home.impl

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

internal fun EditHomeOutletViewController.scrollToBottom() {
    scrollView.scrollToBottom(true)
}
