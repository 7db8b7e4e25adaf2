/*
 * Function form of globalHandler, the handler bound to the main looper.
 */
package ic.android.util.handler

import android.os.Handler

fun getGlobalHandler() : Handler = globalHandler
