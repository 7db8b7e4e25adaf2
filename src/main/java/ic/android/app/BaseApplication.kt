package ic.android.app

import android.app.Application
import ic.android.util.locale.applyAppLanguage
import ic.app.tier.Tier

/**
 * Registers itself as thisApp, applies the tier and the app language, then calls onLaunch.
 */
abstract class BaseApplication : Application() {

	/**
	 * Null leaves the tier to the tier string or the engine default.
	 */
	open val tier : Tier? get() = null

	/**
	 * The language used while the user has chosen none; null keeps the system language.
	 */
	open val defaultLanguageCode : String? get() = null

	protected open fun onLaunch() {}

	override fun onCreate() {
		super.onCreate()
		thisAppOrNull = this
		tier?.let { ic.app.tier.tier = it }
		applyAppLanguage(this)
		onLaunch()
	}

}
