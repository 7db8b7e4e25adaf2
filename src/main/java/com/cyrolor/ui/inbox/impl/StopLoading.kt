/*
 * Cancels any running load and clears loadTask, and does nothing when idle.
 */
package com.cyrolor.ui.inbox.impl

import com.cyrolor.ui.inbox.InboxViewController

fun InboxViewController.stopLoading() {
	loadTask?.cancel()
	loadTask = null
}
