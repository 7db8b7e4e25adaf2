package com.cyrolor.ui.common.view

/**
 * A shared singleton for an empty () -> Nothing? provider.
 */
object NullProvider : () -> Nothing? {
    /**
     * Always null, with no allocation per call.
     */
    override fun invoke(): Nothing? {
        return null
    }
}
