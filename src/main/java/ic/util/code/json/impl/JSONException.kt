/*
 * Gives org.json's JSONException a name inside this package.
 */
package ic.util.code.json.impl

/**
 * An alias, not a new type: catching it catches org.json's exceptions.
 */
typealias JSONException = org.json.JSONException
