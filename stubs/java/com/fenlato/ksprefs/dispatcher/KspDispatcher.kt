// Stand-in for com.fenlato.ksprefs.dispatcher.KspDispatcher from the KsPrefs preferences library (not
// served by Maven Central): KsPrefs' reads and writes.
package com.fenlato.ksprefs.dispatcher

import android.content.SharedPreferences
import com.fenlato.ksprefs.config.model.CommitStrategy

/**
 * Reads and writes the values of one KsPrefs as text.
 */
class KspDispatcher(val sharedPreferences: SharedPreferences) {

    fun <T : Any> pull(key: String, default: T): T {
        val text = sharedPreferences.getString(key, null) ?: return default
        @Suppress("UNCHECKED_CAST")
        return parse(text, default::class.java) as T
    }

    /** The value stored under [key]; throws NullPointerException when there is none. */
    inline fun <reified T : Any> pull(key: String): T {
        val text: String = sharedPreferences.getString(key, null)!!
        return parse(text, T::class.javaObjectType) as T
    }

    fun parse(text: String, type: Class<*>): Any = when (type) {
        java.lang.String::class.java -> text
        java.lang.Boolean::class.java -> text.toBoolean()
        java.lang.Integer::class.java -> text.toInt()
        java.lang.Long::class.java -> text.toLong()
        java.lang.Float::class.java -> text.toFloat()
        java.lang.Double::class.java -> text.toDouble()
        else -> throw IllegalArgumentException("Unsupported type ${type.name}")
    }

    fun <T : Any> push(key: String, value: T, strategy: CommitStrategy) {
        commit(sharedPreferences.edit().putString(key, value.toString()), strategy)
    }

    fun remove(key: String, strategy: CommitStrategy) {
        commit(sharedPreferences.edit().remove(key), strategy)
    }

    private fun commit(editor: SharedPreferences.Editor, strategy: CommitStrategy) {
        when (strategy) {
            CommitStrategy.COMMIT -> editor.commit()
            CommitStrategy.APPLY -> editor.apply()
        }
    }

}
