package ic.android.storage.res

import ic.android.app.thisApp
import ic.base.strings.ext.replaceAllSubstring
import ic.base.throwables.NotExistsException

/**
 * A string resource of the app, in the app language; each pair replaces its placeholder
 * ("$(name)" to value) in the text.
 */
fun getResString (resId: Int, vararg args: Pair<String, String>) : String {
	return thisApp.getString(resId).replaceAllSubstring(*args)
}

@JvmName("getResStringOfResId")
fun Int.getResString() : String = getResString(this)

/**
 * The string resource with this name; a null or unknown name throws NotExistsException.
 */
@Throws(NotExistsException::class)
fun getResStringOrThrowNotExists (name: String?) : String {
	if (name == null) throw NotExistsException
	val resId = thisApp.resources.getIdentifier(name, "string", thisApp.packageName)
	if (resId == 0) throw NotExistsException
	return thisApp.getString(resId)
}
