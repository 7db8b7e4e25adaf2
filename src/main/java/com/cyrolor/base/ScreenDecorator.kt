/*
 * Contract for a progress toggle and key-tagged waiting indicators.
 */
package com.cyrolor.base

interface ScreenDecorator {

    fun toggleProgress(enabled: Boolean)

    fun showWaiting(key: Any)

    fun hideWaiting(key: Any)

}
