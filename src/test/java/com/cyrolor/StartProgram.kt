package com.cyrolor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The intent Android's launcher starts the app with: its manifest's launcher activity. */
fun launcherIntent(app: Context): Intent {
	val launcher = app.packageManager.queryIntentActivities(
		Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
	).first().activityInfo
	return Intent(Intent.ACTION_MAIN).setClassName(app, launcher.targetActivity ?: launcher.name)
}

/**
 * Starts the program as Android would (README: "Start"), not part of `mvn test`: the backend stand-in, the real App
 * from the manifest, then the launcher activity and each activity it starts in turn, saving a PNG of each screen
 * into screens/.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

	companion object {
		@JvmStatic @BeforeClass fun backend() = println("backend stand-in on " + LocalBackend.server.url())
	}

	@Test
	fun start() {
		val app = ApplicationProvider.getApplicationContext<App>()
		var intent: Intent? = launcherIntent(app)
		val screens = File("screens").apply { mkdirs() }
		var number = 1
		while (intent != null && number <= 8) {
			@Suppress("UNCHECKED_CAST")
			val type = Class.forName(intent.component!!.className) as Class<Activity>
			val activity = Robolectric.buildActivity(type, intent).setup().get()
			settle()
			val file = File(screens, "%02d-%s.png".format(number++, type.simpleName))
			save(activity, file)
			println("screen: ${type.name} -> $file")
			intent = shadowOf(app).nextStartedActivity
		}
	}

	/** Lets the main looper and the app's background work run for a while. */
	private fun settle() = repeat(30) {
		shadowOf(Looper.getMainLooper()).idle()
		Thread.sleep(100)
	}

	private fun save(activity: Activity, file: File) {
		val view = activity.window.decorView
		val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
		view.draw(Canvas(bitmap))
		file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
	}

}
