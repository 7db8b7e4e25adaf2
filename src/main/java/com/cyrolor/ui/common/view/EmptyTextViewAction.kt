/*
 * A shared callback that takes a TextView and ignores it entirely.
 */
package com.cyrolor.ui.common.view

import ic.gui.view.simple.text.TextView

object EmptyTextViewAction : (TextView) -> Unit {
    override fun invoke(view: TextView) {

    }
}
