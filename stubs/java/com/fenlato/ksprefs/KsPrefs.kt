// Stand-in for com.fenlato.ksprefs.KsPrefs from the KsPrefs preferences library (not served by Maven
// Central; the tree holds only its KeyStoreFetcher): the prefs object the app reads and writes.
package com.fenlato.ksprefs

import android.content.Context
import android.content.SharedPreferences
import com.fenlato.ksprefs.config.model.CommitStrategy
import com.fenlato.ksprefs.defaults.Defaults
import com.fenlato.ksprefs.dispatcher.KspDispatcher

/**
 * Preferences kept in the SharedPreferences file named [namespace]. Every value is stored as its
 * text and read back in the type of the default (or the type asked of [dispatcher]).
 */
class KsPrefs(context: Context, namespace: String) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(namespace, Context.MODE_PRIVATE)

    val dispatcher = KspDispatcher(sharedPreferences)

    /** The value stored under [key], or [default] when there is none. */
    fun <T : Any> pull(key: String, default: T): T = dispatcher.pull(key, default)

    fun <T : Any> push(key: String, value: T, strategy: CommitStrategy = Defaults.DEFAULT_COMMIT_STRATEGY) {
        dispatcher.push(key, value, strategy)
    }

    fun remove(key: String, strategy: CommitStrategy = Defaults.DEFAULT_COMMIT_STRATEGY) {
        dispatcher.remove(key, strategy)
    }

    /** The underlying SharedPreferences. */
    fun expose(): SharedPreferences = sharedPreferences

}
