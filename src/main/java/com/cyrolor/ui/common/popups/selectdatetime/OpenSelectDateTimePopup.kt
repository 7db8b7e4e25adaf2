/*
 * Loads delivery-time templates for the current outlet on a background thread, then on the UI
 * thread opens a date dialog from which time dialogs can be opened; the chosen date and time go to
 * onSelected. Progress is reported as true at once and false when loading ends, and an
 * authorization failure calls onFinish and logout while any other exception calls onFinish and
 * onError. Open dialogs are tracked in a shared set, and onFinish fires when the last one is
 * dismissed. The returned Cancelable stops the thread, closes the task scope so pending UI-thread
 * blocks do nothing, and dismisses every tracked dialog.
 */
package com.cyrolor.ui.common.popups.selectdatetime

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.deliverytime.getDeliveryTime
import com.cyrolor.io.outlets.get.getCurrentOutlet
import com.cyrolor.ui.checkout.dialog.SelectDateDialog
import com.cyrolor.ui.checkout.dialog.SelectTimeDialog
import com.cyrolor.ui.checkout.time.picker.utils.DateTimesTemplate
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.action.action1.Action1
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.hascount.HasCount
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.struct.collection.ext.copy.copyToList
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.time.Time
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun Context.openSelectDateTimePopup(
	selectedTime: Time?,
	onIsInProgress: (Boolean) -> Unit,
	logoutFromUiThread: () -> Unit,
	onFinish: () -> Unit,
	onError: () -> Unit,
	onSelected: (date: String, time: String) -> Unit,
	isPickup: Boolean
) : Cancelable {

	// Assigned only after the thread has started, and cleared when a UI-thread block runs, so a
	// later cancel no longer tries to stop the thread.
	var preloadTask: Task? = null
	// Set before cancel dismisses the dialogs, so their onDismiss handlers skip removal and do not
	// call onFinish.
	var isCanceled = false
	val dialogs: EditableSet<Dialog> = DefaultEditableSet()

	onIsInProgress(true)

	val taskScope = CloseableTaskScope()

	val thread = object : Thread() {

		override fun toDoInBackground() {

			try {

				val templates = getDeliveryTime(
					outletId = getCurrentOutlet().getOutletId(),
					isPickup = isPickup
				)

				// Results are posted only while the scope is open; once cancel closes it, they are
				// dropped.
				if (taskScope.isOpen) {

					var task: Cancelable? = null

					// The block reads task through the captured variable; if it runs before
					// doInUiThread returns, task is still null and the finish notification is
					// skipped.
					task = doInUiThread {

						task?.let { taskScope.notifyTaskFinished(it) }

						if (taskScope.isOpen) {

							preloadTask = null

							onIsInProgress(false)

							// Turns the previous selection into a Calendar in the device time zone
							// to preselect a date; it is null when nothing was selected.
							val calendar = selectedTime?.let {

								Date(it.epochMs)

									.let { date ->

										Calendar.getInstance(TimeZone.getDefault())

											.apply { time = date }
									}
							}

							val selectDataDialog = SelectDateDialog.show(
								this@openSelectDateTimePopup,
								isPickup,
								calendar,
								templates,
								onDismiss = { dialog: AppCompatDialog ->

									if (!isCanceled) {

										dialogs.remove(dialog)

										// Counts the remaining dialogs, by iteration if the set can't tell its count
										val count: Long = if (dialogs is HasCount) {
											dialogs.count
										} else {
											var result = 0L
											dialogs.forEach(
												object : Action1<Dialog> {
													override fun run(arg: Dialog) {
														result++
													}
												}
											)
											result
										}

										// Dismissing the date dialog while a time dialog is still
										// open leaves a count of 1, so onFinish waits for the last
										// dismissal.
										if (count == 0L)
											onFinish()

									}

								},
								onChooseTime = { dateTimesTemplate: DateTimesTemplate ->

									val selectTimeDialog = SelectTimeDialog.show(
										this@openSelectDateTimePopup,
										isPickup,
										dateTimesTemplate,
										onDismiss = { dialog: AppCompatDialog ->

											if (!isCanceled) {

												dialogs.remove(dialog)

												val count: Long = if (dialogs is HasCount) {
													dialogs.count
												} else {
													var result = 0L
													dialogs.forEach(
														object : Action1<Dialog> {
															override fun run(arg: Dialog) {
																result++
															}
														}
													)
													result
												}

												if (count == 0L)
													onFinish()

											}

										},
										onSelectedTime = { date: String, time: String ->

											onSelected(
												date,
												time
											)

										}
									)

									dialogs.add(selectTimeDialog)

								}
							)

							dialogs.add(selectDataDialog)

						}

					}

					task?.let {
						taskScope.notifyTaskStarted(it)
						return
					}
				}

			} catch (_: NotAuthorizedException) {

				if (taskScope.isOpen) {

					var task: Cancelable? = null

					task = doInUiThread {

						task?.let { taskScope.notifyTaskFinished(it) }

						if (taskScope.isOpen) {

							preloadTask = null

							onFinish()

							onIsInProgress(false)

							logoutFromUiThread()

						}

					}

					task?.let { taskScope.notifyTaskStarted(it) }
				}

			} catch (_: Exception) {

				if (taskScope.isOpen) {

					var task: Cancelable? = null

					task = doInUiThread {

						task?.let { taskScope.notifyTaskFinished(it) }

						if (taskScope.isOpen) {

							preloadTask = null

							onFinish()

							onIsInProgress(false)

							onError()

						}

					}

					task?.let { taskScope.notifyTaskStarted(it) }
				}

			}

		}

	}

	try {
		// A NotNeededException from the start call is rethrown as a RuntimeException.
		thread.startBlockingOrThrowNotNeeded()
	} catch (_: NotNeededException) {
		throw RuntimeException("Service is already started")
	}

	preloadTask = object : Task {
		override fun cancel() {
			try {
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (_: NotNeededException) {}
			taskScope.close()
		}
	}

	return object : Cancelable {

		override fun cancel() {

			preloadTask?.cancel()
			preloadTask = null
			isCanceled = true
			// Dismisses from a copy and then empties the set, because with isCanceled already true
			// the dismiss handlers no longer remove entries.
			val dialogsList = dialogs.copyToList()
			for (index in 0L until dialogsList.length) {
				dialogsList.get(index).dismiss()
			}
			dialogs.empty()

		}

	}

}
