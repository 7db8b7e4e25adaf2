package pribetor.inbox.ui.impl

import pribetor.inbox.ui.InboxViewController

/**
 * Cancels the running load task if there is one, and always clears the reference.
 */
internal fun InboxViewController.stopLoading() {
    loadTask?.cancel()
    loadTask = null
}
