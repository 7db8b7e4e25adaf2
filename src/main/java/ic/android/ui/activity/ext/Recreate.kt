package ic.android.ui.activity.ext

import android.app.Activity
import android.content.Intent

import ic.android.system.isXiaomi
import ic.android.ui.activity.AbstractActivity

/** Пытается безопасно пересоздать [активность][this]. */
fun Activity.safeRecreate() {

	// На устройствах Xiaomi активность перезапускается через новый Intent вместо recreate()
	if (isXiaomi) {
		// The new Intent names only the class, so the current intent's extras are not carried
		// over.
		val intent = Intent(this, javaClass)
		finish()
		startActivity(intent)
	} else {
		recreate()
	}

}

/**
 * При возможности пересоздать [активность][this] — делает это. В противном случае помечает её
 * к последующему пересозданию.
 */
fun Activity.recreateOrScheduleForRecreating() {
	if (this is AbstractActivity) {
		if (impl.isResumed){
			safeRecreate()
		} else {
			// Not resumed: only flagged. Other activities are recreated at once.
			impl.isScheduledToRecreate = true
		}
	} else {
		safeRecreate()
	}
}
