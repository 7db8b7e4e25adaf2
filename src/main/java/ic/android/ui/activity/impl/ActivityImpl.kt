/*
 * Holds the lifecycle, navigation, keyboard and location logic that an Android activity hands over
 * to, with each framework callback passed on through an abstract super* hook that a subclass
 * connects to the real Activity superclass. onCreate registers the activity globally and records
 * display density and locale before its super call. onPause saves keyboard and location-listening
 * state, and onResume restores it. Finishing can be held back by a defer counter. onActivityResult
 * sends picked files, picked images and child-activity results to AbstractActivity callbacks.
 */
package ic.android.ui.activity.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View

import ic.android.app.thisAppOrNull
import ic.android.system.screenDensityFactor
import ic.android.system.scaledDensityFactor
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.all.allActivities
import ic.android.ui.activity.all.lastForegroundActivity
import ic.android.ui.activity.ext.safeRecreate
import ic.android.ui.activity.ext.keyboard.hideKeyboard
import ic.android.ui.activity.ext.keyboard.showKeyboard
import ic.android.ui.activity.impl.location.startListenLocation
import ic.base.reflect.extends
import ic.base.reflect.getClassByNameOrNull
import ic.design.task.scope.BaseTaskScope
import ic.design.task.scope.ext.postDelayed
import ic.design.task.watch.BaseWatchable
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.stream.input.fromis.ByteInputFromInputStream
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.locale.updateCurrentLocale
import ic.util.log.globalLogger
import ic.util.log.LogLevel
import ic.util.log.Logger

import java.io.FileNotFoundException

abstract class ActivityImpl: BaseTaskScope() {

	val sizeWatchable = BaseWatchable<Unit>()

	val insetsWatchable = BaseWatchable<Unit>()

	abstract fun superAttachBaseContext(newBase: Context)

	abstract fun superOnCreate(stateBundle: Bundle?)

	abstract fun superOnStart()

	abstract fun superOnResume()

	abstract fun superOnPause()

	abstract fun superOnStop()

	abstract fun superOnDestroy()

	abstract fun superFinish()

	abstract fun superOnBackPressed()

	/**
	 * Throws ClassCastException if the activity is not an AbstractActivity; back handling, state
	 * saving and result routing below all go through this cast.
	 */
	val abstractActivity get() = activity as AbstractActivity

	/**
	 * Becomes true only after superOnCreate returns, and false at the start of onDestroy, before
	 * tasks are cancelled and superOnDestroy runs.
	 */
	final override var isOpen = false
		private set

	@Suppress("RemoveRedundantCallsOfConversionMethods")
	fun onCreate(stateBundle: Bundle?) {
		// Only the first activity created sets the app reference; later ones leave it as it is.
		if (thisAppOrNull == null) thisAppOrNull = activity.application
		screenDensityFactor = activity.resources.displayMetrics.density
		scaledDensityFactor = activity.resources.displayMetrics.scaledDensity
		updateCurrentLocale()
		// Registration happens before superOnCreate, so subclass creation code already finds this
		// activity in allActivities and as lastForegroundActivity.
		allActivities.add(activity)
		lastForegroundActivity = activity
		superOnCreate(stateBundle)
		isOpen = true
	}

	fun onStart() {
		superOnStart()
	}

	fun onResume() {
		lastForegroundActivity = activity
		// An exception from superOnResume is logged as a warning through the private writeLog
		// below and then swallowed, so isResumed and the restore steps still run.
		try { superOnResume() }
		catch (exception: Exception) {
			if (globalLogger.isLogLevelEnabled(LogLevel.Warning))
				globalLogger.writeLog(LogLevel.Warning, "Uncaught", exception)
		}
		isResumed = true
		// A pending recreate is carried out here, and keyboard and location restoring are skipped
		// because the activity will be rebuilt.
		if (isScheduledToRecreate) { activity.safeRecreate(); return }
		onResumeKeyboard()
		// The flag is set by onPause, so listening restarts only if it was active at the last
		// pause.
		if (wasListeningLocationWhileResumed) startListenLocation()
	}

	fun onPause() {
		// Stops location updates on pause but remembers that they were on. Any pending delayed
		// start is cancelled and the listener is unregistered. Failures from removeUpdates are
		// ignored.
		wasListeningLocationWhileResumed = isListeningLocation
		if (wasListeningLocationWhileResumed) {
			isListeningLocation = false
			delayedListenLocationTask?.let { task ->
				task.cancel()
				delayedListenLocationTask = null
			}
			locationListener?.let { listener ->
				try { locationManager.removeUpdates(listener) }
				catch (throwable: Throwable) {}
				locationListener = null
			}
		}
		superOnPause()
		onPauseKeyboard()
		isResumed = false
	}

	fun onStop() {
		superOnStop()
	}

	fun onDestroy() {
		// Clears the global reference only if no other activity has become foreground since.
		if (lastForegroundActivity == activity) lastForegroundActivity = null
		isOpen = false
		cancelTasks()
		superOnDestroy()
		allActivities.removeIfExists(activity)
	}

	var keyboardHidingTask: Cancelable? = null

	fun onBackPressed() {
		// Only the most recently added blocking action runs, and it is not removed here;
		// onBackButton runs only when the stack is empty.
		if (onBackButtonBlockingActionsStack.isEmpty()) abstractActivity.onBackButton()
		else onBackButtonBlockingActionsStack.last().invoke()
	}

	/**
	 * Each deferFinish should be matched by one undeferFinish. Example: deferFinish twice, then
	 * finish, which sets isFinishPending and returns. The first undeferFinish leaves the count at
	 * 1 and returns. The second brings it to 0 and calls implementFinish.
	 */
	private var finishDeferCount = 0

	fun deferFinish() { finishDeferCount++ }

	fun undeferFinish() {
		finishDeferCount--
		if (!isFinishPending) return
		if (finishDeferCount > 0) return
		implementFinish()
	}

	// Gives the keyboard time to hide before the activity finishes
	private fun implementFinish() {
		if (isKeyboardShown) {
			activity.hideKeyboard()
			postDelayed(256) { superFinish() }
		} else superFinish()
	}

	private var isFinishPending = false

	fun finish() {
		isFinishPending = true
		if (finishDeferCount > 0) return
		implementFinish()
	}

	/**
	 * Set when this activity starts another for a result. It is passed as isOriginal in the
	 * generic result branch and then cleared.
	 */
	private var isOriginalActivity = false

	fun startActivityForResult(
		intent: Intent,
		requestCode: Int
	) {
		isOriginalActivity = true
		superStartActivityForResult(intent, requestCode)
	}

	fun startActivityForResult(
		intent: Intent,
		requestCode: Int,
		options: Bundle?
	) {
		isOriginalActivity = true
		superStartActivityForResult(intent, requestCode, options)
	}

	abstract val activity: Activity

	/**
	 * Treated as a stack: the last element takes the back press.
	 */
	internal val onBackButtonBlockingActionsStack: MutableList<() -> Unit> = ArrayList()

	var widthPx = 0
	var heightPx = 0
	var topInsetPx = 0
	var bottomInsetPx = 0

	var isKeyboardShown = false
		internal set

	val onKeyboardStateChangedActions: EditableSet<Action> = DefaultEditableSet()

	val onInsetsChangedActions: EditableSet<Action> = DefaultEditableSet()

	/**
	 * Pausing records whether the keyboard was open and forces isKeyboardShown to false, so the
	 * next resume reopens the keyboard only if it was open.
	 */
	private var isKeyboardShownWhenPaused = false

	private fun onResumeKeyboard() {
		if (isKeyboardShownWhenPaused) {
			if (globalLogger.isLogLevelEnabled(LogLevel.Debug)) globalLogger.writeLog(
				level = LogLevel.Debug,
				tag = "ActivityImpl",
				message = "$activity Resuming Activity. Keyboard was shown when paused. Showing keyboard"
			)
			activity.showKeyboard()

		}
	}

	private fun onPauseKeyboard() {
		isKeyboardShownWhenPaused = isKeyboardShown
		if (isKeyboardShownWhenPaused) if (globalLogger.isLogLevelEnabled(LogLevel.Debug)) globalLogger.writeLog(
			level = LogLevel.Debug,
			tag = "ActivityImpl",
			message = "$activity Pausing Activity. Keyboard has been shown."
		)
		isKeyboardShown = false
	}

	private var locationManagerField: LocationManager? = null

	/**
	 * The system service is looked up on first access and then cached in locationManagerField.
	 */
	internal val locationManager: LocationManager get() {
		var value = locationManagerField
		if (value != null) return value
		value = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
		locationManagerField = value
		return value
	}

	internal var isResumed = false
	internal var isScheduledToRecreate = false
	internal var wasListeningLocationWhileResumed = false
	internal var isListeningLocation = false
	internal var locationListener: LocationListener? = null
	internal var delayedListenLocationTask: Cancelable? = null

	internal fun onSaveInstanceState(stateBundle: Bundle) {
		superOnSaveInstanceState(stateBundle)
		// The framework state is written first, then the subclass adds its own state to the same
		// bundle.
		abstractActivity.saveStateToBundle(stateBundle)
	}

	abstract fun superOnSaveInstanceState(stateBundle: Bundle)

	abstract fun superOnRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	)

	abstract fun superOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

	abstract fun superStartActivityForResult(intent: Intent, requestCode: Int)

	abstract fun superStartActivityForResult(intent: Intent, requestCode: Int, options: Bundle?)

	fun onActivityResult(
		requestCode: Int,
		resultCode: Int,
		data: Intent?
	) {
		superOnActivityResult(requestCode = requestCode, resultCode = resultCode, data = data)
		// 0 is Activity.RESULT_CANCELED and -1 is Activity.RESULT_OK. Cancelled results and
		// results with no data Intent are dropped for every request code.
		if (resultCode == 0) return
		if (data == null) return
		when (requestCode) {
			// File picked
			4097 -> if (resultCode == -1) {
				val contentUri = data.data ?: return
				// A missing URI or a null stream ends the method without any callback.
				abstractActivity.onFileSelected(activity.contentResolver.openInputStream(contentUri)?.let { ByteInputFromInputStream(it) } ?: return)
			}
			// Image picked
			4098 -> if (resultCode == -1) try {
				val contentUri = data.data ?: return
				val inputStream = activity.contentResolver.openInputStream(contentUri) ?: return
				// decodeStream returns null when the content is not a decodable image; that case
				// is reported through onUnableToParseSelectedImage.
				val image = BitmapFactory.decodeStream(inputStream) ?: run {
					abstractActivity.onUnableToParseSelectedImage()
					return
				}
				abstractActivity.onImageSelected(image)
			} catch (exception: FileNotFoundException) {
				abstractActivity.onSelectedImageNotExists()
			} else -> {
				// Any other request code counts as a child-activity result, named by the
				// "activityClassName" string extra. A missing extra or an unknown class ends the
				// method silently.
				val activityResult = data.extras
				val activityClassName = activityResult?.getString("activityClassName") ?: return
				val activityClass = getClassByNameOrNull<Activity>(activityClassName) ?: return
                @Suppress("UNCHECKED_CAST")
				if (!activityClass.extends(Activity::class)) {
					if (globalLogger.isLogLevelEnabled(LogLevel.Warning)) globalLogger.writeLog(
						level = LogLevel.Warning,
						tag = "Activity.onActivityResult",
						message = "Class is not Activity. activityClassName: $activityClassName"
					)
					return
				}
				if (globalLogger.isLogLevelEnabled(LogLevel.Debug)) globalLogger.writeLog(
					level = LogLevel.Debug,
					tag = "ActivityNavigation",
					message = "onActivityResult ${activity::class.qualifiedName ?: "Unknown"} activityClass: $activityClassName, result: $activityResult"
				)
				// Both callback forms are called: first with the Kotlin class, then with the Java
				// class and the isOriginal flag.
				abstractActivity.onActivityResult(activityClass = activityClass.kotlin, result = activityResult)
				abstractActivity.onActivityResult(activityClass = activityClass, result = activityResult, isOriginal = isOriginalActivity)
				isOriginalActivity = false
			}
		}
	}

	abstract fun superSetContentView(view: View)

	// Formats the message (with stack trace for throwables) and writes it while holding the logger's mutex
	private fun Logger.writeLog(level: LogLevel, tag: String, message: Any?) {
		// For a throwable, the text is a newline, then the message and a newline if a message
		// exists, then the stack trace.
		val text = if (message is Throwable) {
			"\n" + (message.message?.let { "$it\n" } ?: "") + message.stackTraceToString()
		} else message.toString()
		// The logger must implement Mutable or this cast throws. The release sits in finally so a
		// failing implementLog cannot leave the mutex seized.
		val mutex = (this as Mutable).mutex
		mutex.seize()
		try {
			implementLog(level, tag, text)
		} finally {
			mutex.release()
		}
	}

}
