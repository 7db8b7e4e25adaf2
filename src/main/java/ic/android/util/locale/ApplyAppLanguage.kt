package ic.android.util.locale

import android.content.Context
import android.content.res.Configuration
import ic.util.locale.updateCurrentLocale
import java.util.Locale

/**
 * Puts the app language into the context's resources and the JVM default locale. With no app
 * language the system locale is used.
 */
@Suppress("DEPRECATION")
fun applyAppLanguage (context: Context) {
	val languageCode = appLanguageCode
	val locale = if (languageCode == null) Configuration(android.content.res.Resources.getSystem().configuration).locales[0] else Locale(languageCode)
	Locale.setDefault(locale)
	val resources = context.resources
	val configuration = Configuration(resources.configuration)
	configuration.setLocale(locale)
	resources.updateConfiguration(configuration, resources.displayMetrics)
	updateCurrentLocale()
}
