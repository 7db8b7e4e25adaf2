package ic.android.util.locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * A context whose resources use the app language; the context itself when no app language is set.
 */
fun Context.wrapWithAppLanguage() : Context {
	val languageCode = appLanguageCode ?: return this
	val configuration = Configuration(resources.configuration)
	configuration.setLocale(Locale(languageCode))
	return createConfigurationContext(configuration)
}
