package ic.android.util.handler

import android.os.Handler
import android.os.Looper

/**
 * Posts to the main (UI) thread.
 */
val globalHandler : Handler = Handler(Looper.getMainLooper())
