package ic.android.util.locale

import android.content.Context
import ic.android.app.BaseApplication
import ic.android.app.thisApp

internal const val appLanguagePrefsName = "ic.android.util.locale"

internal const val appLanguageKey = "appLanguageCode"

/**
 * The language the user chose with setAppLanguage, else the app's default language, else null (the
 * system language).
 */
val appLanguageCode : String? get() =
	thisApp.getSharedPreferences(appLanguagePrefsName, Context.MODE_PRIVATE).getString(appLanguageKey, null)
		?: (thisApp as? BaseApplication)?.defaultLanguageCode
