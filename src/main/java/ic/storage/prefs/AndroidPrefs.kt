/*
 * Keeps key-value settings in a private SharedPreferences file named by prefsName, opened lazily
 * from the app. Reads and writes lock on this instance, and every write commits through one shared
 * editor. Null removes a key, doubles are kept as Long bits, and unknown types are kept as their
 * toString text.
 */
package ic.storage.prefs

import android.content.Context
import ic.android.app.thisApp

class AndroidPrefs internal constructor(private val prefsName: String): Prefs {

    private val sharedPreferences by lazy {
        thisApp.getSharedPreferences(
                prefsName,
                Context.MODE_PRIVATE
        )
    }

    /**
     * One editor serves all writes; the lock in set keeps their edits from interleaving.
     */
    private val sharedPreferencesEditor by lazy {
        sharedPreferences.edit()
    }

    override fun set(key: String, value: Any?) {
        synchronized(this) {
            when {

                value == null -> {
                    sharedPreferencesEditor.remove(key)
                    sharedPreferencesEditor.commit()
                }

                value is Boolean -> {
                    sharedPreferencesEditor.putBoolean(key, value)
                    sharedPreferencesEditor.commit()
                }

                value is String -> {
                    sharedPreferencesEditor.putString(key, value)
                    sharedPreferencesEditor.commit()
                }

                value is Int -> {
                    sharedPreferencesEditor.putInt(key, value)
                    sharedPreferencesEditor.commit()
                }

                value is Long -> {
                    sharedPreferencesEditor.putLong(key, value)
                    sharedPreferencesEditor.commit()
                }

                // Doubles are stored as their raw bit pattern
                value is Double -> {
                    // getFloat64OrNull restores the exact value, but getInt64OrNull on this key
                    // returns the bits.
                    sharedPreferencesEditor.putLong(key, value.toRawBits())
                    sharedPreferencesEditor.commit()
                }

                else -> {
                    // Such values come back only as text through getStringOrNull; they are not
                    // parsed.
                    sharedPreferencesEditor.putString(key, value.toString())
                    sharedPreferencesEditor.commit()
                }
            }
        }
    }

    override fun getBooleanOrNull(key: String) = synchronized(this) {
        // contains is checked first so a missing key gives null instead of the false or 0 default;
        // a key holding another type makes SharedPreferences throw ClassCastException.
        if (sharedPreferences.contains(key)) sharedPreferences.getBoolean(key, false)
        else null
    }

    override fun getInt32OrNull(key: String) = synchronized(this) {
        if (sharedPreferences.contains(key)) sharedPreferences.getInt(key, 0)
        else null
    }

    override fun getInt64OrNull(key: String) = synchronized(this) {
        if (sharedPreferences.contains(key)) sharedPreferences.getLong(key, 0)
        else null
    }

    override fun getFloat64OrNull(key: String) = synchronized(this) {
        if (sharedPreferences.contains(key)) Double.fromBits(sharedPreferences.getLong(key, 0))
        else null
    }

    override fun getStringOrNull(key: String) = synchronized(this) {
        // The null default already signals a missing key, so no contains check is needed.
        sharedPreferences.getString(key, null)
    }

}
