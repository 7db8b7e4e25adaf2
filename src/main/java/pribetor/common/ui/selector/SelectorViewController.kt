/*
 * Backs a search-and-pick screen: when the query reaches minQueryLength, items are loaded on a
 * pool thread after a short delay, and the result or error is handled on the UI thread.
 * updateFilteredItems cancels any running load, clears items and starts a new one. While a load
 * task is held, isLoading is true. A closeable scope guards each UI callback, so a cancelled load
 * changes nothing. onOpen starts loading and onClose cancels it.
 */
package pribetor.common.ui.selector

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.gui.vc.ViewController
import ic.gui.view.container.group.stack.StackView
import ic.ifaces.cancelable.Cancelable
import ic.parallel.annotations.BackgroundThread
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.List
import ic.util.time.duration.Duration
import ic.android.storage.res.getResString
import com.cyrolor.R
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.common.toast.showErrorToast
import pribetor.common.ui.selector.view.View

abstract class SelectorViewController<Item: Any>: ViewController() {

	
	override fun initView(): StackView = View()


	abstract val hintText: String?
	abstract val minQueryLength: Int
	abstract val addCustomItemText: String?
	abstract fun getNotFoundText(query: String): String
	abstract fun getItemName(item: Item): String
	
	
	/**
	 * Stays null while a load is pending or the query is too short; it is set only in the
	 * UI-thread callback.
	 */
	internal var items: List<Item>? = null


	@BackgroundThread
	@Throws(Exception::class)
	abstract fun getItems(query: String): List<Item>
	
	
	private var updateFilteredItemsTask: Task? = null
	internal val isLoading get() = updateFilteredItemsTask != null
	internal var query = ""
	fun updateFilteredItems() {

		updateFilteredItemsTask?.cancel()
		updateFilteredItemsTask = null
		
		items = null
		
		// The query is copied to a local, so edits made later do not change the running request.
		val query = query
		// With minQueryLength 3 and query "ab", no thread starts, items stays null and only the
		// view refreshes.
		if (query.length >= minQueryLength) {
			val scope = CloseableTaskScope()
			var active = true
			val thread = GlobalThreadPool.newThread {
				try {

					// Wait a little so that fast typing doesn't start a request per keystroke
					sleep(Duration(384))

					try {
						val loadedItems = getItems(query)
						if (scope.isOpen) scope.launchInUiThread {
							items = loadedItems
							updateView()
						}
					}
					catch (e: NotAuthorizedException) {
						if (scope.isOpen) scope.launchInUiThread {
							goToAuth()
							updateView()
						}
					}
					catch (e: IoException) {
						if (scope.isOpen) scope.launchInUiThread {
							showErrorToast(getResString(R.string.connectionError))
							goBack()
						}
					}
					catch (e: Exception) {
						if (scope.isOpen) scope.launchInUiThread {
							showErrorToast(getResString(R.string.serverError))
							goBack()
						}
					}
					finally {
						// Runs after success and after any error, dropping the task so isLoading
						// turns false.
						if (scope.isOpen) scope.launchInUiThread {
							updateFilteredItemsTask = null
							updateView()
						}
					}

				}
				finally { doInUiThread { active = false } }
			}
			updateFilteredItemsTask = object : Task {
				override fun cancel() {
					try {
						// NotNeededException from the stop call is ignored, so the scope still
						// gets closed.
						thread.stopNonBlockingOrThrow()
					} catch (e: NotNeededException) {}
					// After close, every pending or later launchInUiThread action is skipped, so a
					// stale result never overwrites items.
					scope.close()
					active = false
				}
				override val isActive get() = active
			}
		}

		updateView()
		
	}

	
	abstract val goBack: () -> Unit
	abstract val goBackWithItemSelected: (Item) -> Unit
	abstract val goBackWithCustomItem: (String) -> Unit
	abstract val goToAuth: () -> Unit
	
	
	override fun onOpen() { updateFilteredItems() }

	
	override fun onClose() {
		hideKeyboard()
		updateFilteredItemsTask?.cancel()
		updateFilteredItemsTask = null
	}

	
}


// Runs the action in the UI thread as a task of this scope; it is skipped if the scope gets closed before
private inline fun TaskScope.launchInUiThread (crossinline action: () -> Unit) {
	var isNotified = false
	lateinit var task: Cancelable
	task = doInUiThread {
		// Polls every 16 ms until notifyTaskStarted below has run, so notifyTaskFinished never
		// comes before it.
		while (!isNotified) sleep(16L)
		if (isOpen) {
			notifyTaskFinished(task)
			action()
		}
	}
	notifyTaskStarted(task)
	isNotified = true
}
