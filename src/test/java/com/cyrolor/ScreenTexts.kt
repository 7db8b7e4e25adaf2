package com.cyrolor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts a screen's view tree shows, in order. */
fun texts(view: View): List<String> =
	if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
	else listOfNotNull((view as? TextView)?.text?.toString())
