package ic.android.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ic.android.ui.activity.impl.ActivityImpl
import ic.android.ui.activity.impl.location.startListenLocation
import ic.android.ui.activity.impl.location.stopListenLocation
import ic.android.ui.activity.impl.setContentView
import ic.android.util.locale.wrapWithAppLanguage
import ic.stream.input.ByteInput
import ic.util.geo.Location
import kotlin.reflect.KClass

/**
 * The ic side of an activity. An implementing activity overrides its lifecycle methods with these
 * bodies (super<AbstractActivity>), which go through impl; impl calls the framework's own methods
 * back through its super... hooks. The on... callbacks below do nothing unless overridden.
 */
interface AbstractActivity {

	val impl: ActivityImpl


	// Lifecycle

	fun attachBaseContext (newBase: Context) = impl.superAttachBaseContext(newBase.wrapWithAppLanguage())

	fun onCreate (stateBundle: Bundle?) = impl.onCreate(stateBundle)

	fun onStart() = impl.onStart()

	fun onResume() = impl.onResume()

	fun onPause() = impl.onPause()

	fun onStop() = impl.onStop()

	fun onDestroy() = impl.onDestroy()

	fun onBackPressed() = impl.onBackPressed()

	fun finish() = impl.finish()

	fun onSaveInstanceState (stateBundle: Bundle) = impl.onSaveInstanceState(stateBundle)

	/**
	 * Called while the state is saved; the bundle is the one onCreate gets back later.
	 */
	fun saveStateToBundle (stateBundle: Bundle) {}


	// Content

	/**
	 * Nullable to match Activity.setContentView; a null view throws.
	 */
	fun setContentView (view: View?) = setContentViewWithNonNullView(view!!)

	fun setContentView (layoutResId: Int) =
		setContentView(LayoutInflater.from(impl.activity).inflate(layoutResId, null))

	fun setContentViewWithNonNullView (view: View) = impl.setContentView(view)

	val contentViewOrNull: View? get() =
		impl.activity.findViewById<ViewGroup>(android.R.id.content)?.let { content ->
			if (content.childCount == 0) null else content.getChildAt(0)
		}

	val containerView: ViewGroup get() = impl.activity.findViewById(android.R.id.content)

	val overlayContainerView: FrameLayout get() = impl.activity.findViewById(android.R.id.content)


	// Back button

	/**
	 * Called on back press when no blocking back listener is set. By default the activity finishes.
	 */
	fun onBackButton() = impl.superOnBackPressed()


	// Finish deferring

	fun deferFinish() = impl.deferFinish()

	fun undeferFinish() = impl.undeferFinish()


	// Activity results

	fun startActivityForResult (intent: Intent, requestCode: Int) = impl.startActivityForResult(intent, requestCode)

	fun startActivityForResult (intent: Intent, requestCode: Int, options: Bundle?) =
		impl.startActivityForResult(intent, requestCode, options)

	fun onActivityResult (requestCode: Int, resultCode: Int, data: Intent?) =
		impl.onActivityResult(requestCode, resultCode, data)

	/**
	 * A result from an activity started for result, by the class of that activity.
	 */
	fun onActivityResult (activityClass: KClass<out Activity>, result: Bundle) {}

	/**
	 * Like the one above; isOriginal tells whether this activity itself started the one that
	 * answers.
	 */
	fun onActivityResult (activityClass: Class<*>, result: Bundle, isOriginal: Boolean) {}

	fun onFileSelected (input: ByteInput) {}

	fun onImageSelected (bitmap: Bitmap) {}

	fun onUnableToParseSelectedImage() {}

	fun onSelectedImageNotExists() {}


	// Permissions

	fun onRequestPermissionsResult (requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		impl.superOnRequestPermissionsResult(requestCode, permissions, grantResults)
		// 4096 is the request code requestPermission uses.
		if (requestCode != 4096) return
		if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) onPermissionGranted()
		else onPermissionDenied()
	}

	fun onPermissionGranted() {}

	fun onPermissionDenied() {}


	// Location

	fun startListenLocation() = impl.startListenLocation()

	fun stopListenLocation() = impl.stopListenLocation()

	fun onLocationUpdated (location: Location) {}

	fun onRequestLocationFailed() {}


	// Biometric

	fun onBiometricSuccess() {}

	fun onBiometricCanceled() {}

	fun onBiometricError() {}


	// Window changes

	fun onKeyboardShown() {}

	fun onKeyboardHidden() {}

	fun onSizeChanged() {}

	fun onInsetsChanged() {}

}
