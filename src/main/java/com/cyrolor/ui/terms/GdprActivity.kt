/*
 * Shows the policy consent screen. It loads the terms config on a pool thread, then fills the
 * two-column item grid and the texts and buttons on the UI thread. Accepting or declining stores
 * the flag, then finishes with a result Bundle whose "directive" is "Accepted" or "Declined". Each
 * background or UI step is registered as a task with a TaskScope, so a UI step posted after its
 * scope closes is skipped. A failed config load logs, shows an error toast and finishes.
 */
package com.cyrolor.ui.terms

import android.os.Bundle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cyrolor.R
import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.databinding.DialogGdprPolicyBinding
import com.cyrolor.io.terms.getTermsConfig
import com.cyrolor.io.terms.setGdprAccepted
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.terms.popups.acceptorlogout.showAcceptOrLogoutPopup
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.IntentUtils
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addLayoutManager
import com.cyrolor.util.getLocalized
import com.cyrolor.util.setClick
import ic.android.ui.activity.BaseAppCompatActivity
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.base.throwables.NotNeededException
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

class GdprActivity : BaseAppCompatActivity() {

	private var _binding: DialogGdprPolicyBinding? = null
	/**
	 * Valid only after onCreate assigns _binding; reading it earlier throws.
	 */
	internal val binding get() = _binding!!
	
	/**
	 * Created on first use; tapping an item passes its url to onPolicyClick.
	 */
	internal val policyItemAdapter by lazy { PolicyItemAdapter(::onPolicyClick) }

	fun isAlreadyAccepted(): Boolean {
		val extras = intent.extras ?: Bundle()
		// Returns the boolean extra. If the launching intent lacks "isAlreadyAccepted", the !!
		// throws NullPointerException.
		return (if (extras.containsKey("isAlreadyAccepted")) extras.getBoolean("isAlreadyAccepted") else null)!!
	}


	override fun onCreate(stateBundle: Bundle?) {
		super.onCreate(stateBundle)
		_binding = DialogGdprPolicyBinding.inflate(layoutInflater, null, false)
		
		setContentView(binding.root)

		// If this class has no mapped screen, the IllegalArgumentException is caught and only the
		// next view type is cleared.
		try {
			AnalyticsManager.trackScreenView(
				screen = AnalyticsManager.Screen2.getScreenForClass(javaClass),
				screenType = AnalyticsManager.ScreenType.getScreenTypeForClass(javaClass)
			)
		} catch (e: IllegalArgumentException) {
			AnalyticsManager.setNextScreenViewViewType(viewType = null)
		}
		
		executeOnBackgroundThread {
			try {
				val config = getTermsConfig()
				// A missing profile throws here and takes the catch path below.
				val profile = config.profile!!
				executeOnMainThread {
					// When items is null, a null list is submitted.
					policyItemAdapter.submitList(profile.items?.mapItems())
					binding.tvDescription.text = profile.desc?.getLocalized()
					binding.btnApplyPolicy.text = profile.acceptButton?.getLocalized()
					binding.btnDeclinePolicy.text = profile.declineButton?.getLocalized()
					// Show popup to confirm user's decision
					binding.btnDeclinePolicy.setClick { showAcceptOrLogoutPopup(hardCancel = true, onCancel = {}, onLeaveCharacter = {
						executeOnBackgroundThread {
							try {
								// A failed save is only logged; the screen still finishes with
								// "Declined".
								setGdprAccepted(isAccepted = false)
							} catch (e: Exception) {
								logw(e)
							}
							executeOnMainThread {
								AnalyticsManager.setNextScreenViewViewType(viewType = AnalyticsManager.ViewType.BACK_ARROW)
								finishWithResult(
									resultCode = RESULT_OK,
									result = Bundle("directive" to "Declined")
								)
							}
						}
					}) }
				}
			} catch (e: Exception) {
				logw(e)
				showErrorToast(R.string.serverError)
				finish()
			}
		}
		
		// Two columns, laid out vertically.
		binding.rvGdprItems
			.addLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
			.addAdapter(policyItemAdapter)
		
		binding.btnApplyPolicy.setClick {
			// When already accepted, the screen finishes at once without storing the flag again.
			if (isAlreadyAccepted()) {
				finishWithResult(
					resultCode = RESULT_OK,
					result = Bundle("directive" to "Accepted")
				)
			} else {
				executeOnBackgroundThread {
					try {
						// As with decline, a failed save is logged and the screen still finishes
						// with "Accepted".
						setGdprAccepted(isAccepted = true)
					} catch (e: Exception) {
						logw(e)
					}
					executeOnMainThread {
						AnalyticsManager.setNextScreenViewViewType(viewType = AnalyticsManager.ViewType.BACK_ARROW)
						finishWithResult(
							resultCode = RESULT_OK,
							result = Bundle("directive" to "Accepted")
						)
					}
				}
			}
		}
		
	}


	/**
	 * Back presses do nothing here.
	 */
	override fun onBackButton() {

	}

	// Runs the action on a pool thread inside its own closeable scope, registered as a task of this scope
	private fun TaskScope.executeOnBackgroundThread(action: TaskScope.() -> Unit) {
		// The action runs inside this child scope, so its executeOnMainThread calls register
		// there, and cancel closes them.
		val taskScope = CloseableTaskScope()
		var isTaskActive = true
		lateinit var task: Task
		val thread = GlobalThreadPool.newThread {
			try {
				try {
					taskScope.action()
				} finally {
					// This is in a finally block, so the task is reported finished even when the
					// action throws.
					doInUiThread { notifyTaskFinished(task) }
				}
			} finally {
				doInUiThread { isTaskActive = false }
			}
		}
		task = object : Task {
			override val isActive: Boolean get() = isTaskActive
			override fun cancel() {
				// If the thread is already stopped, NotNeededException is ignored and the scope is
				// still closed.
				try {
					(thread as Stoppable).stopNonBlockingOrThrow()
				} catch (e: NotNeededException) {}
				taskScope.close()
				isTaskActive = false
			}
		}
		notifyTaskStarted(task)
	}

	// Posts the action to the UI thread; it waits until the task is registered and runs only while the scope is open
	private fun TaskScope.executeOnMainThread(action: () -> Unit) {
		// If the scope is already closed, the action is dropped without posting.
		if (!isOpen) return
		var isNotified = false
		lateinit var task: Cancelable
		task = doInUiThread {
			// Polls every 16 ms until notifyTaskStarted has run below, so the task is never
			// reported finished before it is started.
			while (!isNotified) {
				sleep(16)
			}
			// If the scope closed between posting and running, the action is skipped.
			if (isOpen) {
				notifyTaskFinished(task)
				action()
			}
		}
		notifyTaskStarted(task)
		isNotified = true
	}

	private fun logw(e: Exception) {
		val logger = globalLogger
		val level = LogLevel.Warning
		if (logger.isLogLevelEnabled(level)) {
			// For a message "x", this gives "\nx\n" plus the stack trace; for a null message, "\n"
			// plus the trace.
			val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
			// The logger's mutex is held only around implementLog and is released in finally.
			val mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(level, "Uncaught", message)
			} finally {
				mutex.release()
			}
		}
	}

	internal fun List<PolicyConfig.Item>.mapItems(): List<PolicyItemDH> {
		// Items with id, name and icon all null are dropped. Any other item missing one of them
		// throws. index counts after filtering: [A, empty, B] gives B index 1.
		return filter { !(it.id == null && it.name == null && it.icon == null) }.mapIndexed { i, item ->
			PolicyItemDH(
				id = item.id!!,
				index = i,
				icon = item.icon!!,
				name = item.name!!,
				url = item.url,
				isConfirmed = false
			)
		}
	}

	private fun onPolicyClick(url: String) {
		IntentUtils.openChromiumPage(activity = this, webPage = url)
	}


}
