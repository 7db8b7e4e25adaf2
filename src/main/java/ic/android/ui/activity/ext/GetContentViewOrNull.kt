package ic.android.ui.activity.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ic.android.ui.activity.AbstractActivity

/**
 * The view set as content, or null before there is one.
 */
fun Activity.getContentViewOrNull() : View? =
	if (this is AbstractActivity) contentViewOrNull
	else findViewById<ViewGroup>(android.R.id.content)?.let { content ->
		if (content.childCount == 0) null else content.getChildAt(0)
	}
