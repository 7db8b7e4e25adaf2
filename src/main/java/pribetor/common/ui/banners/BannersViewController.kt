/*
 * Shows dashboard banners in a horizontal, snapping carousel. The banner list is fetched on a
 * pooled background thread and handed to the adapter on the UI thread. Opening the controller
 * starts a load unless one is pending, restores the saved page and checks auto-scroll; closing
 * stops auto-scroll and cancels the load. loadTask is non-null only while a load is outstanding.
 * currentPageIndex is shared by auto-scroll, the page listener and reopening.
 */
package pribetor.common.ui.banners

import android.app.Activity
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.R
import com.cyrolor.base.TransitionDispatcher
import com.cyrolor.data.firebase.LiveFirebaseDbManager
import com.cyrolor.extensions.CenterZoomPromotionLayoutManager
import com.cyrolor.io.analytics.events.banners.BannerLocation
import com.cyrolor.io.analytics.events.banners.trackViewBanner
import com.cyrolor.io.banners.getBanners
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.main.AutoScrollHelper
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addLayoutManager
import com.cyrolor.util.addOnPageChangedListener
import com.cyrolor.util.addPageSnapHelper
import ic.android.storage.res.getResString
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.align.center
import ic.gui.scope.ext.views.AndroidView
import ic.gui.view.View
import ic.gui.vc.ViewController
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger

class BannersViewController(
	internal val activity: Activity
) : ViewController() {

	internal val bannersAdapter by lazy {
		BannersAdapter(
			bannerLocation = BannerLocation.Dashboard,
			onItemClickListener = { banner ->
				AnalyticsManager.trackClickOnBanner(AnalyticsManager.Screen.ORDERS, banner.id)
				banner.transition?.also {
					(activity as? TransitionDispatcher)?.invoke(it, true)
				}
			}
		)
	}

	internal var currentPageIndex = 0

	internal var recyclerView: RecyclerView? = null

	private val autoScrollHelper = AutoScrollHelper(
		LiveFirebaseDbManager,
		isScrollEnable = {
			it?.dashboardBanners ?: false
		},
		nextPageCallback = ::scrollNextBanner
	)

	var loadTask: Task? = null

	/**
	 * Moves one page forward and wraps to the first page past the end; with 3 banners, index 2
	 * becomes 3 and then resets to 0. Nothing happens while the list is being dragged or is still
	 * settling.
	 */
	fun scrollNextBanner() {
		if (recyclerView != null && recyclerView!!.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
			currentPageIndex++
			if (currentPageIndex >= bannersAdapter.itemCount) currentPageIndex = 0
			recyclerView!!.smoothScrollToPosition(currentPageIndex)
		}
	}

	override fun onOpen() {
		loadIfNotAlready()
		// recyclerView is null until initView has inflated the layout, so the saved page is
		// restored only once the view exists.
		recyclerView?.scrollToPosition(currentPageIndex)
		autoScrollHelper.checkAutoBannerAutoScroll()
	}

	private fun load() {
		val scope = CloseableTaskScope()
		var isTaskActive = true
		val thread = GlobalThreadPool.newThread {
			try {
				try {
					val banners = getBanners()
					// A cancelled load closes the scope, so a result that arrives late is dropped
					// instead of being shown.
					if (scope.isOpen) {
						var isNotified = false
						lateinit var task: Cancelable
						task = doInUiThread {
							// Waits until the task has been registered in the scope
							while (!isNotified) sleep(16)
							if (scope.isOpen) {
								scope.notifyTaskFinished(task)
								// Clearing loadTask lets a later loadIfNotAlready start a fresh
								// load.
								loadTask = null
								bannersAdapter.submitList(banners.copyToKotlinMutableList())
								updateView()
							}
						}
						// The UI block calls notifyTaskFinished, so it must not run before this
						// registration; isNotified is set only afterwards to release its wait.
						scope.notifyTaskStarted(task)
						isNotified = true
					}
				} catch (e: Exception) {
					val logger = globalLogger
					if (logger.isLogLevelEnabled(LogLevel.Warning)) {
						val message = e.message
						// A message of "timeout" gives "\ntimeout\n" followed by the stack trace;
						// a null message gives "\n" followed by the trace.
						val logText = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
						// The logger is cast to Mutable, and its mutex is held around the write,
						// then released in finally even if logging throws.
						val mutex = (logger as Mutable).mutex
						mutex.seize()
						try {
							logger.implementLog(LogLevel.Warning, "Uncaught", logText)
						} finally {
							mutex.release()
						}
					}
					if (scope.isOpen) {
						var isNotified = false
						lateinit var task: Cancelable
						task = doInUiThread {
							// Waits until the task has been registered in the scope
							while (!isNotified) sleep(16)
							if (scope.isOpen) {
								scope.notifyTaskFinished(task)
								loadTask = null
								showErrorToast(
									message = R.string.serverError.getResString()
								)
							}
						}
						scope.notifyTaskStarted(task)
						isNotified = true
					}
				}
			} finally {
				// Runs on every exit path, so isActive becomes false after both success and
				// failure.
				doInUiThread { isTaskActive = false }
			}
		}
		// This handle is what reload and onClose cancel.
		loadTask = object : Task {
			override val isActive: Boolean get() = isTaskActive
			override fun cancel() {
				try {
					thread.stopNonBlockingOrThrow()
				} catch (e: NotNeededException) {}
				scope.close()
				isTaskActive = false
			}
		}
	}

	fun reload() {
		// Does nothing while the controller is closed.
		if (isOpen.not()) return
		loadTask?.cancel()
		load()
	}

	fun loadIfNotAlready() {
		if (isOpen && loadTask == null) {
			load()
		}
	}

	override fun onClose() {
		autoScrollHelper.stopBannerAutoScroll()
		loadTask?.cancel()
		loadTask = null
	}

	override fun initView(): View {

		return AndroidView(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			weight = 1f,
			horizontalAlign = center,
			verticalAlign = center,
			getOpacity = { 1f },
			createAndroidView = { androidViewScope ->

				LayoutInflater.from(androidViewScope.context).inflate(
					R.layout.banners,
					androidViewScope.parentView,
					false
				).apply {

					recyclerView = findViewById(R.id.recyclerView)
					recyclerView!!.addAdapter(bannersAdapter).addLayoutManager(
						CenterZoomPromotionLayoutManager(activity, RecyclerView.HORIZONTAL)
					).addPageSnapHelper().addOnPageChangedListener { newIndex ->
						if (newIndex != currentPageIndex) {
							val oldIndex = currentPageIndex
							currentPageIndex = newIndex
							bannersAdapter.currentList.getOrNull(oldIndex)?.also { banner ->
								trackViewBanner(
									promotionName = banner.id,
									bannerLocation = BannerLocation.Dashboard
								)
							}
							bannersAdapter.currentList.getOrNull(newIndex)?.also { banner ->
								trackViewBanner(
									promotionName = banner.id,
									bannerLocation = BannerLocation.Dashboard
								)
							}
						}
					}
				}
			}
		)
	}
}
