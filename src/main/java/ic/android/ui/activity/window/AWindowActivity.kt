/*
 * Hosts one toolkit Window inside an Android activity. onCreate builds the window from the
 * launching intent's "icWindowType" bytes, or from the subclass default, using windowSerializer.
 * It restores any state saved under "icWindowState", sets the window's view as content and
 * registers a receiver for in-app broadcasts. Lifecycle, URL intents, keyboard, size, insets,
 * picker results, permissions, back presses and broadcasts are then passed to the window held in
 * preparedIcWindow. onDestroy reports the close reason and clears that field, so callbacks that
 * use !! on it throw outside the span from onCreate to onDestroy.
 */
package ic.android.ui.activity.window

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat

import ic.android.system.screenDensityFactor
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.FullScreenActivity
import ic.android.ui.activity.ext.height
import ic.android.ui.activity.ext.width
import ic.android.ui.activity.ext.datetime.openDateTimeSelectorDialog
import ic.android.ui.activity.ext.insets.setDecorSettings
import ic.android.ui.activity.ext.permissions.requestPermission
import ic.graphics.image.ImageFromAndroidBitmap
import ic.gui.permissions.Permission
import ic.gui.view.context.AndroidViewContext
import ic.gui.view.context.ViewContext
import ic.gui.window.Window
import ic.gui.window.context.WindowContext
import ic.gui.window.orient.ScreenOrientationConfig
import ic.gui.window.serial.WindowSerializer
import ic.ifaces.mutable.Mutable
import ic.stream.buffer.ByteBuffer
import ic.stream.input.ByteInput
import ic.stream.input.frombytearray.ByteInputFromByteArray
import ic.stream.input.fromis.ByteInputFromInputStream
import ic.struct.collection.Collection
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.Time
import ic.util.url.Url

import java.io.FileNotFoundException
import java.io.InputStream

@Suppress("LeakingThis")
abstract class AWindowActivity: FullScreenActivity(), WindowContext {

    protected abstract val windowSerializer: WindowSerializer
    protected abstract fun initDefaultWindowTypeInput(): ByteInput

    /**
     * Set in onCreate and nulled in onDestroy. Callbacks using ?. quietly skip when it is null,
     * while those using !! throw.
     */
    internal var preparedIcWindow: Window? = null
    /**
     * Ends as BySystem after saveStateToBundle and returns to ByCode on close(). onDestroy reports
     * whichever was set last: state saved and then a system teardown reports BySystem.
     */
    private var closeReason: Window.CloseReason = Window.CloseReason.ByCode

    /**
     * Cache of the last decor and orientation values sent to the activity. They start as null, so
     * the first afterUpdate applies the window's values unless those are null too.
     */
    private var isTopDecorLight: Boolean? = null
    private var isBottomDecorLight: Boolean? = null
    private var screenOrientationConfig: ScreenOrientationConfig? = null

    override val windowWidth: Float get() = width
    override val windowHeight: Float get() = height

    /**
     * Only AbstractActivity subclasses can report a shown keyboard; any other subclass always
     * reports false.
     */
    override val isKeyboardShown get() = this is AbstractActivity && impl.isKeyboardShown

    override val viewContext: ViewContext = object: AndroidViewContext(this@AWindowActivity) {
        override val rootWidth get() = this@AWindowActivity.width
        override val rootHeight get() = this@AWindowActivity.height
        // Runs after each view update and only pushes settings that changed since the last call,
        // which avoids repeated system calls. The !! means it must not run while no window is
        // prepared.
        override fun afterUpdate() {
            preparedIcWindow!!.let { icWindow ->
                val isTopDecorLight = icWindow.isTopDecorLight
                val isBottomDecorLight = icWindow.isBottomDecorLight
                // Both decor flags are sent together when either one differs, and the caches are
                // updated inside the argument expressions.
                if (
                    isTopDecorLight != this@AWindowActivity.isTopDecorLight ||
                    isBottomDecorLight != this@AWindowActivity.isBottomDecorLight
                ) setDecorSettings(
                    topDecorLight = isTopDecorLight.also { this@AWindowActivity.isTopDecorLight = it },
                    bottomDecorLight = isBottomDecorLight.also { this@AWindowActivity.isBottomDecorLight = it }
                )
                val screenOrientationConfig = icWindow.screenOrientationConfig
                if (screenOrientationConfig != this@AWindowActivity.screenOrientationConfig) {
                    // All maps to FULL_USER, which lets the user's rotation setting decide.
                    // Portrait and Landscape lock the orientation.
                    requestedOrientation = when (screenOrientationConfig.also { this@AWindowActivity.screenOrientationConfig = it }) {
                        ScreenOrientationConfig.All -> ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                        ScreenOrientationConfig.Portrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        ScreenOrientationConfig.Landscape -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                }
            }
        }
        override val isReady get() = true
    }

    override fun onCreate(stateBundle: Bundle?) {
        super.onCreate(stateBundle)

        // Missing extras count as an empty bundle, which sends creation down the
        // initDefaultWindowTypeInput path.
        val bundle = intent.extras ?: Bundle()
        val icWindowTypeInput =
            bundle.getByteArray("icWindowType")?.let { array ->
                ByteInputFromByteArray(array)
            } ?: initDefaultWindowTypeInput()

        // State comes only from the saved-instance bundle, so it is null on a fresh launch.
        val icWindowStateInput =
            stateBundle?.getByteArray("icWindowState")?.let { array ->
                ByteInputFromByteArray(array)
            }

        // readWindow is called with the serializer as receiver. A null result throws here.
        val icWindow = with(windowSerializer) { icWindowTypeInput.readWindow() }!!
        // Assigned before notifyOpen, so any callback reached while the window opens can already
        // find it.
        preparedIcWindow = icWindow

        // The opened view's impl must be an Android View, otherwise the cast throws.
        setContentView(
            icWindow.notifyOpen(
                this,
                icWindowStateInput
            ).impl as View
        )

        // The receiver is not exported, so only this app's "ic.gui.broadcast" intents reach it.
        // Below API 33 the ContextCompat helper registers it; from API 33 the platform overload
        // does.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            ContextCompat.registerReceiver(this, broadcastReceiver, IntentFilter("ic.gui.broadcast"), ContextCompat.RECEIVER_NOT_EXPORTED)
        else registerReceiver(broadcastReceiver, IntentFilter("ic.gui.broadcast"), RECEIVER_NOT_EXPORTED)
    }

    /**
     * It is called when activity is in foreground and
     * ready to interact with the user.
     */
    final override fun onResume() {
        super.onResume()
        preparedIcWindow?.notifyResume()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.run {
            // The activity's intent is replaced by a copy without data, so getIntent no longer
            // returns the URL. A string that does not parse is cleared but never reaches the
            // window.
            val url = dataString?.also {
                setIntent(Intent(intent).apply {
                    data = null
                })
            }?.let { Url.parseOrNull(it) }
            if (url != null) preparedIcWindow?.notifyUrl(url)
        }
    }

    override fun onKeyboardShown() {
        val logger = globalLogger
        // The message is logged only at Debug level, while holding the logger's mutex. The cast
        // throws if the global logger is not Mutable.
        if (logger.isLogLevelEnabled(LogLevel.Debug)) {
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(LogLevel.Debug, "gui", "onKeyboardShown")
            } finally {
                mutex.release()
            }
        }
        // Relayout runs immediately, so the window is notified only after views reflect the new
        // keyboard state.
        viewContext.updateViewAtOnce()
        preparedIcWindow?.notifyKeyboardShown()
    }

    override fun onKeyboardHidden() {
        val logger = globalLogger
        if (logger.isLogLevelEnabled(LogLevel.Debug)) {
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(LogLevel.Debug, "gui", "onKeyboardHidden")
            } finally {
                mutex.release()
            }
        }
        viewContext.updateViewAtOnce()
        preparedIcWindow?.notifyKeyboardHidden()
    }

    override fun onSizeChanged() {
        val logger = globalLogger
        if (logger.isLogLevelEnabled(LogLevel.Debug)) {
            // Insets are divided by screenDensityFactor, for example 96 px at factor 3 logs 32.
            // Activities that are not AbstractActivity log 0.
            val message =
                "onSizeChanged " + windowWidth + ", " + windowHeight +
                " : " + (if (this is AbstractActivity) impl.topInsetPx else 0) / screenDensityFactor + " " +
                (if (this is AbstractActivity) impl.bottomInsetPx else 0) / screenDensityFactor
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(LogLevel.Debug, "gui", message)
            } finally {
                mutex.release()
            }
        }
        viewContext.updateViewAtOnce()
    }

    override fun onInsetsChanged() {
        val logger = globalLogger
        if (logger.isLogLevelEnabled(LogLevel.Debug)) {
            val message =
                "onInsetsChanged " + windowWidth + ", " + windowHeight +
                " : " + (if (this is AbstractActivity) impl.topInsetPx else 0) / screenDensityFactor + " " +
                (if (this is AbstractActivity) impl.bottomInsetPx else 0) / screenDensityFactor
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(LogLevel.Debug, "gui", message)
            } finally {
                mutex.release()
            }
        }
        viewContext.updateViewAtOnce()
    }

    /**
     * Receives results whose request code is not one of RequestCode. It does nothing by default.
     */
    protected open fun onNonIcWindowRelatedActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) = Unit

    //////////////
    ////  UI  ////
    ////////////

    override fun openImageSelector(titleText: String) {
        startActivityForResult(
            Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" },
            RequestCode.SelectImage
        )
    }

    override fun openFileSelector() {
        startActivityForResult(
            Intent.createChooser(
                Intent().apply {
                    type = "*/*"
                    action = Intent.ACTION_GET_CONTENT
                },
                null
            ),
            RequestCode.SelectFile
        )
    }

    /**
     * The chosen time goes to the window through notifyTimeSelected.
     */
    override fun openDateTimeSelector(
        initialTime: Time,
        confirmButtonText: String
    ) = openDateTimeSelectorDialog { time ->
        preparedIcWindow!!.notifyTimeSelected(time)
    }

    /**
     * The codes sent with picker launches, matched in onActivityResult to route results.
     */
    object RequestCode {
        val SelectImage = 0x00001001
        val SelectFile = 0x00001002
    }

    final override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Results other than RESULT_OK, or a null URI, are ignored. FileNotFoundException
            // reports a missing image, and a stream that BitmapFactory cannot decode reports an
            // unparsable image. Only a decoded bitmap reaches notifyImageSelected.
            RequestCode.SelectImage -> {
                if (resultCode == Activity.RESULT_OK)
                    data?.data?.also { imageUri ->
                        val inputStream: InputStream? = try {
                            contentResolver.openInputStream(imageUri)
                        } catch (e: FileNotFoundException) {
                            preparedIcWindow!!.notifySelectedImageNotExists()
                            null
                        }
                        if (inputStream != null) {
                            val bitmap = BitmapFactory.decodeStream(inputStream)
                            if (bitmap == null) {
                                preparedIcWindow!!.notifyUnableToParseSelectedImage()
                            } else {
                                preparedIcWindow!!.notifyImageSelected(
                                    ImageFromAndroidBitmap(bitmap)
                                )
                            }
                        }
                    }
            }
            // A null stream is dropped. Exceptions from openInputStream are not caught on this
            // path.
            RequestCode.SelectFile -> {
                if (resultCode == Activity.RESULT_OK)
                    data?.data?.also { uri ->
                        with(preparedIcWindow!!) {
                            contentResolver.openInputStream(uri)?.let { inputStream ->
                                notifyFileSelected(
                                    ByteInputFromInputStream(inputStream)
                                )
                            }
                        }
                    }
            }
            else -> onNonIcWindowRelatedActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    override fun requestPermission(permissions: Collection<Permission>) {
        val list = DefaultEditableList<String>()
        // Each Permission maps to one manifest string; duplicates in the input stay in the list.
        permissions.forEach { permission ->
            list.add(
                when (permission) {
                    Permission.Location -> Manifest.permission.ACCESS_FINE_LOCATION
                    Permission.Camera -> Manifest.permission.CAMERA
                    Permission.Notifications -> Manifest.permission.POST_NOTIFICATIONS
                }
            )
        }
        // The frozen list is copied into an array to fill the vararg of the extension
        // requestPermission.
        list.freeze()
        requestPermission(
            *Array(list.length.toInt()) { index -> list.get(index.toLong()) }
        )
    }

    override fun onPermissionDenied() = preparedIcWindow!!.notifyPermissionDenied()
    override fun onPermissionGranted() = preparedIcWindow!!.notifyPermissionGranted()
    /**
     * ?: Unit keeps the return type Unit when no window is prepared.
     */
    override fun onBackButton() = preparedIcWindow?.notifyBackButton() ?: Unit

    override fun close() {
        closeReason = Window.CloseReason.ByCode
        finish()
    }

    /**
     * The window writes itself into a ByteBuffer, and the bytes are stored under the key onCreate
     * reads back.
     */
    override fun saveStateToBundle(stateBundle: Bundle) {
        closeReason = Window.CloseReason.BySystem
        stateBundle.putByteArray(
            "icWindowState", ByteBuffer().apply {
                preparedIcWindow!!.notifySave(this)
            }.toByteArray()
        )
    }

    /**
     * Each broadcast must carry a "data" byte array extra, otherwise the !! throws.
     */
    private val broadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            preparedIcWindow!!.notifyBroadcast(
                ByteInputFromByteArray(intent.extras!!.getByteArray("data")!!)
            )
        }
    }

    /**
     * The receiver is unregistered before the window is told it closed, and the field is cleared
     * last.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(broadcastReceiver)
        preparedIcWindow!!.notifyClose(closeReason)
        preparedIcWindow = null
    }
}
