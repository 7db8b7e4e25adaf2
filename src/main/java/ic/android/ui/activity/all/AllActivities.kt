package ic.android.ui.activity.all

import android.app.Activity
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

/**
 * Every AbstractActivity between its onCreate and its onDestroy.
 */
val allActivities : EditableSet<Activity> = DefaultEditableSet()
