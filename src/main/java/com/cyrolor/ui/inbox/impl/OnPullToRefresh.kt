/*
 * Cancels the current load, discards the inbox cache and starts a fresh delayed load from the
 * first page.
 */
package com.cyrolor.ui.inbox.impl

import com.cyrolor.io.inbox.cache.inboxCache
import com.cyrolor.ui.inbox.InboxViewController
import ic.util.time.duration.Duration

fun InboxViewController.onPullToRefresh() {
	stopLoading()
	inboxCache.discardAll()
	load(delay = Duration(1L * 1000))
	updateView()
}
