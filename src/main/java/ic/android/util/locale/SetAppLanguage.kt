package ic.android.util.locale

import android.content.Context
import ic.android.app.thisApp
import ic.android.ui.activity.all.allActivities
import ic.android.ui.activity.ext.recreateOrScheduleForRecreating
import ic.struct.collection.ext.copy.copyToList

/**
 * Saves the language (null returns to the app's default one), applies it to the app's resources and
 * recreates the open activities so they show it: a resumed activity at once, the others when they
 * resume. With toSkipRecreate the activities are left as they are.
 */
fun setAppLanguage (languageCode: String?, toSkipRecreate: Boolean = false) {
	val prefs = thisApp.getSharedPreferences(appLanguagePrefsName, Context.MODE_PRIVATE)
	if (languageCode == null) prefs.edit().remove(appLanguageKey).apply()
	else prefs.edit().putString(appLanguageKey, languageCode).apply()
	applyAppLanguage(thisApp)
	if (toSkipRecreate) return
	val activities = allActivities.copyToList()
	for (index in 0L until activities.length) activities[index].recreateOrScheduleForRecreating()
}
