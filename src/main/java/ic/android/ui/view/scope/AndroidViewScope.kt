package ic.android.ui.view.scope

import android.content.Context
import android.view.ViewGroup

/**
 * Where an Android view is being made: the context to make it with and the view group it will go
 * into, if known.
 */
interface AndroidViewScope {

	val context : Context

	val parentView : ViewGroup?

}
