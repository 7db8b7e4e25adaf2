/*
 * Implements GuiScope for Android, where each view factory builds the matching Android view on
 * `context`, and most side effects are handed to extension functions on `activity` or to app-level
 * helpers. Implementers supply `context`; `activity` comes from an extension in ic.gui.scope.ext.
 * Several features depend on the activity being an AbstractActivity: location listening throws
 * without one, keyboard state then reads false, and alerts skip finish deferral. Screen size is
 * read from the activity in dp on every access rather than cached.
 */
package ic.gui.scope

import android.content.Context
import android.widget.Toast
import ic.android.app.thisApp
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.ext.getScreenSizeDp
import ic.android.ui.activity.ext.setScreenBrightness
import ic.android.ui.activity.ext.keyboard.hideKeyboard
import ic.android.ui.activity.ext.keyboard.showKeyboard
import ic.android.ui.activity.ext.nav.external.goToMapsNavigator
import ic.android.ui.activity.ext.nav.external.openEmailSender
import ic.android.ui.activity.ext.nav.external.openImageViewer
import ic.android.ui.activity.ext.nav.external.openPhoneDialer
import ic.android.ui.activity.ext.popup.showPopup
import ic.android.ui.activity.ext.popup.toast.ToastController
import ic.android.ui.activity.ext.popup.toast.showToast
import ic.android.util.clipboard.copyToClipboard
import ic.base.throwables.NotSupportedException
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.graphics.image.ext.asAndroidBitmap
import ic.gui.popup.Popup
import ic.gui.scope.ext.activity
import ic.gui.view.View
import ic.gui.view.anim.AndroidLottieAnimationView
import ic.gui.view.aspectratio.AndroidAspectRatioView
import ic.gui.view.camera.AndroidCameraScannerView
import ic.gui.view.canvas.AndroidCanvasView
import ic.gui.view.click.AndroidClickableView
import ic.gui.view.column.AndroidColumnView
import ic.gui.view.datepicker.AndroidDatePickerView
import ic.gui.view.datepicker.DatePickerView
import ic.gui.view.flow.AndroidFlowView
import ic.gui.view.gradient.AndroidLinearGradientView
import ic.gui.view.gradient.LinearGradientView
import ic.gui.view.hscroll.AndroidHorizontalScrollView
import ic.gui.view.hslide.AndroidHorizontalSlideView
import ic.gui.view.hslide.HorizontalSlideView
import ic.gui.view.hslider.AndroidHorizontalSlider
import ic.gui.view.image.AndroidImageView
import ic.gui.view.map.AndroidMapView
import ic.gui.view.material.AndroidMaterialView
import ic.gui.view.padding.AndroidPaddingView
import ic.gui.view.progress.AndroidIndeterminateProgressIndicator
import ic.gui.view.progress.AndroidProgressBar
import ic.gui.view.pulltorefresh.AndroidPullToRefreshView
import ic.gui.view.pulltorefresh.PullToRefreshView
import ic.gui.view.row.AndroidRowView
import ic.gui.view.solid.AndroidSolidView
import ic.gui.view.stack.AndroidStackView
import ic.gui.view.switch_.AndroidSwitchView
import ic.gui.view.text.AndroidTextView
import ic.gui.view.textinput.AndroidTextInputView
import ic.gui.view.touch.AndroidTouchableView
import ic.gui.view.touch.TouchableView
import ic.gui.view.touch.screening.AndroidTouchScreeningView
import ic.gui.view.touch.screening.TouchScreeningView
import ic.gui.view.translate.AndroidTranslateView
import ic.gui.view.tumbler.AndroidTumblerView
import ic.gui.view.vscroll.AndroidVerticalScrollView
import ic.gui.view.web.AndroidWebView
import ic.ifaces.lifecycle.closeable.Closeable
import ic.ifaces.mutable.Mutable
import ic.struct.list.List
import ic.util.geo.Location
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.duration.Duration

interface AndroidGuiScope : GuiScope {

	val context: Context

	/**
	 * Recomputed from the activity on each read, so no stale size is kept in this scope.
	 */
	override val screenWidth: Float get() = activity.getScreenSizeDp().x

	override val screenHeight: Float get() = activity.getScreenSizeDp().y

	// Create view

	override fun createLottieAnimationView() = AndroidLottieAnimationView(context = context)

	override fun createAspectRatioView() = AndroidAspectRatioView(context = context)

	override fun createCameraScannerView() = AndroidCameraScannerView(context = context)

	override fun createCanvasView() = AndroidCanvasView(context = context)

	override fun createClickableView() = AndroidClickableView(context = context)

	override fun createColumnView() = AndroidColumnView(context = context)

	override fun createFlowView() = AndroidFlowView(context = context)

	override fun createDatePickerView(style: DatePickerView.Style): DatePickerView =
		AndroidDatePickerView(
			context = context,
			style = style,
		)

	override fun createHorizontalScroll() = AndroidHorizontalScrollView(context = context)

	override fun createHorizontalSlider() = AndroidHorizontalSlider(context = context)

	override fun createImageView() = AndroidImageView(context = context)

	override fun createIndeterminateProgressIndicator() =
		AndroidIndeterminateProgressIndicator(context = context)

	override fun createLinearGradientView(): LinearGradientView = AndroidLinearGradientView(context = context)

	override fun createMapView() = AndroidMapView(context = context)

	override fun createMaterialView() = AndroidMaterialView(context = context)

	override fun createPadding() = AndroidPaddingView(context = context)

	override fun createProgressBar() = AndroidProgressBar(context = context)

	override fun createSolidView() = AndroidSolidView(context = context)

	override fun createRowView() = AndroidRowView(context = context)

	/**
	 * Unlike the other factories, this view also receives this scope, presumably to build its item
	 * views.
	 */
	override fun <ItemState> createHorizontalSlideView(): HorizontalSlideView<ItemState> =
		AndroidHorizontalSlideView<ItemState>(
			context = context,
			guiScope = this
		)

	override fun createStackView() = AndroidStackView(context = context)

	override fun createSwitchView() = AndroidSwitchView(context = context)

	override fun createTextView() = AndroidTextView(context = context)

	override fun createTextInputView() = AndroidTextInputView(context = context)

	override fun createTouchScreeningView(): TouchScreeningView = AndroidTouchScreeningView(context = context)

	override fun createTouchableView(): TouchableView = AndroidTouchableView(context = context)

	override fun createTranslateView() = AndroidTranslateView(context = context)

	override fun createTumblerView() = AndroidTumblerView(context = context)

	override fun createVerticalScrollView() = AndroidVerticalScrollView(context = context)

	override fun createWebView() = AndroidWebView(context = context)

	override fun createPullToRefreshView(): PullToRefreshView = AndroidPullToRefreshView(context = context)

	// Open something

	override fun showToast (
		horizontalAlign: Float,
		verticalAlign: Float,
		duration: Duration,
		createView: (guiScope: GuiScope) -> View
	) {
		// Wraps the createView lambda in a ToastController, the form the activity's toast helper
		// takes.
		activity.showToast(
			object : ToastController {
				override fun createView (guiScope: GuiScope): View = createView.invoke(guiScope)
			},
			horizontalAlign = horizontalAlign,
			verticalAlign = verticalAlign,
			duration = duration,
		)
	}

	override fun showPopup (
		popup: Popup,
		horizontalAlign: Float,
		verticalAlign: Float,
		isCloseable: Boolean,
		backgroundTintColor: Color,
		backgroundBlurRadius: Float,
	): Closeable {
		// Passes this scope along with the popup and returns the activity's Closeable, which the
		// caller keeps to dismiss the popup later.
		return activity.showPopup(
			popup = popup,
			guiScope = this,
			horizontalAlign = horizontalAlign,
			verticalAlign = verticalAlign,
			isCloseable = isCloseable,
			backgroundTintColor = backgroundTintColor,
			backgroundBlurRadius = backgroundBlurRadius,
		)
	}

	override fun showAlert(message: String) {

		// Fully qualified so it calls the top-level alert helper rather than resolving to this
		// member of the same name.
		ic.android.ui.alert.showAlert(
			message = message,
			context = activity,
		)

	}

	override fun showAlert(
		message: String,
		yesButtonText: String,
		onClickYes: () -> Unit,
		noButtonText: String,
		onClickNo: () -> Unit
	) {
		// Read into a local once so the same activity is used throughout and the `is
		// AbstractActivity` checks can smart-cast it.
		val activity = activity
		val builder = android.app.AlertDialog.Builder(activity)
		builder.setMessage(message)
		// Not cancelable, so back presses and outside taps do not dismiss it; it closes only
		// through the two buttons.
		builder.setCancelable(false)
		builder.setPositiveButton(
			yesButtonText,
			object : android.content.DialogInterface.OnClickListener {
				override fun onClick(dialog: android.content.DialogInterface, which: Int) {
					// cancel() rather than dismiss() so the OnCancelListener below fires and
					// undoes the deferFinish taken before showing.
					dialog.cancel()
					onClickYes()
				}
			}
		)
		builder.setNegativeButton(
			noButtonText,
			object : android.content.DialogInterface.OnClickListener {
				override fun onClick(dialog: android.content.DialogInterface, which: Int) {
					// Same cancel path as the positive button, so either choice releases the
					// finish deferral.
					dialog.cancel()
					onClickNo()
				}
			}
		)
		builder.setOnCancelListener(
			object : android.content.DialogInterface.OnCancelListener {
				override fun onCancel(dialog: android.content.DialogInterface?) {
					// Matches the deferFinish call below; for other activity types neither call is
					// made.
					if (activity is AbstractActivity) activity.undeferFinish()
				}
			}
		)
		val alertDialog = builder.create()
		// Deferred before show() so the activity does not finish while the alert is on screen; the
		// cancel listener undoes it.
		if (activity is AbstractActivity) activity.deferFinish()
		alertDialog.show()

	}

	override fun goToMapsNavigator(destination: Location) {

		activity.goToMapsNavigator(destination = destination)

	}

	override fun goToImageViewer(image: Image) {

		activity.openImageViewer(image = image.asAndroidBitmap)

	}

	override fun goToImageViewer(imageUrl: String) {

		activity.openImageViewer(imageUrl = imageUrl)

	}

	/**
	 * Empty here, so redraw requests through this scope do nothing.
	 */
	override fun redraw() {

	}

	override val isKeyboardShown: Boolean get() {
		val activity = activity
		// Only an AbstractActivity tracks keyboard visibility through its impl; any other activity
		// is reported as having the keyboard hidden.
		if (activity is AbstractActivity) return activity.impl.isKeyboardShown
		return false
	}

	override fun showKeyboard() {

		activity.showKeyboard()

	}

	override fun hideKeyboard() {

		activity.hideKeyboard()

	}

	override fun startListenLocation() {

		// Throws NotSupportedException.Runtime naming the activity's class when it is not an
		// AbstractActivity; local or anonymous classes have no qualified name and show as
		// "Unknown".
		val activity = activity
		(activity as? AbstractActivity ?: throw NotSupportedException.Runtime("className: " + (activity::class.qualifiedName ?: "Unknown"))).startListenLocation()

	}

	override fun stopListenLocation() {

		// Same check and exception as startListenLocation, so both calls need an AbstractActivity.
		val activity = activity
		(activity as? AbstractActivity ?: throw NotSupportedException.Runtime("className: " + (activity::class.qualifiedName ?: "Unknown"))).stopListenLocation()

	}

	override fun copyToClipboard(text: String) {

		// The String extension from ic.android.util.clipboard, not this member, so there is no
		// recursion.
		text.copyToClipboard()

	}

	/**
	 * Fully qualified to reach the top-level clipboard function instead of calling itself.
	 */
	override fun getStringFromClipboard(): String =

		ic.android.util.clipboard.getStringFromClipboard()

	override fun setScreenBrightness(brightness: Float) {

		activity.setScreenBrightness(brightness = brightness)

	}

	override fun setAppLanguage(languageCode: String?) {

		// Fully qualified for the same reason; a null languageCode is passed through to the locale
		// helper unchanged.
		ic.android.util.locale.setAppLanguage(languageCode = languageCode)

	}

	override fun openEmailSender(email: String) {

		// Wraps the single address in a one-item list and leaves subject and body empty.
		activity.openEmailSender(
			addressees = List(email),
			subject = "",
			body = "",
		)

	}

	override fun openPhoneDialer(phoneNumber: String) {

		activity.openPhoneDialer(
			phoneNumber = phoneNumber
		)

	}

	override fun showToast (
		message: String
	) {

		// Logs only when Debug is enabled, so the quoted text is built only when it will be
		// written.
		val logger = globalLogger
		val level = LogLevel.Debug
		if (logger.isLogLevelEnabled(level)) {
			val text = "text: \"$message\""
			// Holds the logger's mutex around implementLog, and the finally block releases it even
			// if logging throws.
			val mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(level, "showToast", text)
			} finally {
				mutex.release()
			}
		}
		// Uses the application context and LENGTH_LONG, so this plain toast does not go through
		// the activity as the view-based showToast does.
		Toast.makeText(thisApp, message, Toast.LENGTH_LONG).show()

	}

}
