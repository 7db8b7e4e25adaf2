/*
 * Shows a paged, auto-scrolling banner carousel and loads its banner list on a background thread,
 * handing the result to the adapter on the UI thread. initView must run first because it assigns
 * recyclerView, which onOpen and scrollNextBanner use. onOpen wires the list and starts loading
 * and auto-scroll, and onClose stops both. loadTask is the shared state: it is set while a load is
 * pending and cleared when results or an error arrive, so loadIfNotAlready never starts a second
 * load over a pending one.
 */
package com.cyrolor.ui.common.view.banners

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.R
import com.cyrolor.base.TransitionDispatcher
import com.cyrolor.data.firebase.LiveFirebaseDbManager
import com.cyrolor.io.analytics.events.banners.BannerLocation
import com.cyrolor.io.analytics.events.banners.trackViewBanner
import com.cyrolor.io.banners.getBanners
import com.cyrolor.extensions.CenterZoomPromotionLayoutManager
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.home.banners.BannersAdapter
import com.cyrolor.ui.main.AutoScrollHelper
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addLayoutManager
import com.cyrolor.util.addOnPageChangedListener
import com.cyrolor.util.addPageSnapHelper
import ic.android.storage.res.getResString
import ic.android.ui.view.group.ext.setSingleChildView
import ic.android.ui.view.scope.AndroidViewScope
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.control.ViewController
import ic.gui.scope.ext.activity
import ic.gui.scope.ext.context
import ic.gui.scope.ext.views.AndroidView
import ic.gui.view.View
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger

class BannersViewController: ViewController() {

	/**
	 * Index of the page last known to be shown; both auto-scroll and the page listener update it.
	 */
	private var currentPageIndex = 0

	/**
	 * Non-null only while a load started by load is pending or has not yet been cancelled.
	 */
	var loadTask: Task? = null

	private lateinit var recyclerView: RecyclerView

	internal val bannersAdapter by lazy {
		BannersAdapter(
			itemLocation = BannerLocation.Dashboard,
			onItemClicked = { banner ->
				AnalyticsManager.trackClickOnBanner(AnalyticsManager.Screen.ORDERS, banner.id)
				banner.transition?.let {
					(activity as? TransitionDispatcher)?.invoke(it, true)
				}
			}
		)
	}

	/**
	 * isBannerActive reads the dashboardBanners flag and treats a missing value as false.
	 */
	private val autoScrollHelper = AutoScrollHelper(
		firebaseDbManager = LiveFirebaseDbManager,
		isBannerActive = { it?.dashboardBanners ?: false },
		scrollBanner = ::scrollNextBanner
	)

	override fun initView(): View = AndroidView(context = context).apply {
		widthDp = Float.POSITIVE_INFINITY
		heightDp = Float.NEGATIVE_INFINITY
		object: AndroidViewScope {
			override val context: Context
				get() = this@apply.context
			override val parentView: ViewGroup
				get() = this@apply
		}.run {
			LayoutInflater.from(context).inflate(R.layout.banners, parentView, false)
		}.apply {
			recyclerView = findViewById(R.id.recyclerView)
		}.also { setSingleChildView(it) }
	}

	fun scrollNextBanner() {
		// Skips the tick while the list is already moving, so auto-scroll steps do not pile up on
		// a user drag or an earlier smooth scroll.
		if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
		currentPageIndex++
		if (currentPageIndex >= bannersAdapter.itemCount)
			currentPageIndex = 0
		recyclerView.smoothScrollToPosition(currentPageIndex)
	}

	override fun onOpen() {
		recyclerView
			.addAdapter(bannersAdapter)
			.addLayoutManager(CenterZoomPromotionLayoutManager(activity as Context, 0))
			.addPageSnapHelper()
			.addOnPageChangedListener { pageIndex ->
				if (pageIndex != currentPageIndex) {
					// A view event is logged for both the page left and the page reached;
					// getOrNull skips indexes outside the current list.
					val lastPageIndex = currentPageIndex
					currentPageIndex = pageIndex
					bannersAdapter.currentList.getOrNull(lastPageIndex)?.apply {
						trackViewBanner(id, BannerLocation.Dashboard)
					}
					bannersAdapter.currentList.getOrNull(pageIndex)?.apply {
						trackViewBanner(id, BannerLocation.Dashboard)
					}
				}
			}
		loadIfNotAlready()
		autoScrollHelper.checkAutoBannerAutoScroll()
	}

	private fun load() {

		// Closing this scope through loadTask.cancel makes any pending UI callback skip its
		// adapter update or toast.
		CloseableTaskScope().also { scope ->

			val thread = object: Thread() {
				override fun toDoInBackground() {
					try {

						val banners = getBanners()

						if (scope.isOpen) {
							// Declared before assignment so the UI block can refer to its own
							// handle and report itself finished to the scope.
							var task: Cancelable? = null
							task = doInUiThread {
								task?.let { scope.notifyTaskFinished(it) }

								if (scope.isOpen) {
									loadTask = null
									bannersAdapter.submitList(banners.copyToKotlinMutableList())
								}

							}
							task?.let { scope.notifyTaskStarted(it) }
						}

					} catch (e: Exception) {
						// Failures are logged at Warning level while holding the logger's mutex,
						// then reported with an error toast.
						val logger = globalLogger
						if (logger.isLogLevelEnabled(LogLevel.Warning)) {
							val mutex = (logger as Mutable).mutex
							mutex.seize()
							try {
								logger.implementLog(LogLevel.Warning, "Uncaught", e)
							} finally {
								mutex.release()
							}
						}
						if (scope.isOpen) {
							var task: Cancelable? = null
							task = doInUiThread {
								task?.let { scope.notifyTaskFinished(it) }

								if (scope.isOpen) {
									loadTask = null
									showErrorToast(getResString(R.string.serverError))
								}

							}
							task?.let { scope.notifyTaskStarted(it) }
						}
					}
				}
			}

			try {
				// A thread that is already running surfaces as a RuntimeException instead of
				// NotNeededException.
				thread.startBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {
				throw RuntimeException("Service is already started")
			}

			loadTask = object : Task {
				override fun cancel() {
					try {
						// Stops the thread without waiting for it; an already finished thread is
						// ignored.
						thread.stopNonBlockingOrThrowNotNeeded()
					} catch (e: NotNeededException) {
						// Thread is not running, nothing to stop
					}
					scope.close()
				}
			}

		}

	}

	fun reload() {
		if (!isOpen) return
		// Cancels the pending load first so only the newest results reach the adapter.
		loadTask?.cancel()
		load()
	}

	fun loadIfNotAlready() {
		if (isOpen && loadTask == null) load()
	}

	override fun onClose() {
		autoScrollHelper.stopBannerAutoScroll()
		loadTask?.cancel()
		// Cleared so that the next onOpen starts a fresh load.
		loadTask = null
	}

}
