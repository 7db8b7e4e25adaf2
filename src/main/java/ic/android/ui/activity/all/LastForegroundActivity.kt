package ic.android.ui.activity.all

import android.app.Activity

/**
 * The activity that was created or resumed last, until it is destroyed.
 */
var lastForegroundActivity : Activity? = null
