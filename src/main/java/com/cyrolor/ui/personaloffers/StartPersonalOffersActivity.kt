/*
 * Opens PersonalOffersActivity in the current task and logs the navigation at debug level first.
 * The offers type goes in as a JSON string extra, and the order-items supplier goes through a
 * static field.
 */
package com.cyrolor.ui.personaloffers

import android.app.Activity
import android.content.Intent
import com.cyrolor.model.checkout.OrderItem
import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.android.util.bundle.Bundle
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

fun Activity.startPersonalOffersActivity(
	type: PersonalOffersType,
	getOrderItems: () -> List<OrderItem>,
) {

	// A lambda cannot go into the intent extras, so it is handed over through a static field on
	// PersonalOffersActivity; each call overwrites the previous one.
	PersonalOffersActivity.getOrderItems = getOrderItems

	// The mode is fixed here, so the new-task branch below is never taken.
	val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
	val extras = Bundle(
		"type" to type.toJsonObject().toString(),
	)

	val logger: Logger = globalLogger
	// The message is built only when debug is enabled, and the logger's mutex is released in
	// finally even if implementLog throws.
	if (logger.isLogLevelEnabled(LogLevel.Debug)) {
		val message = "startActivity ${ PersonalOffersActivity::class.java.name } mode: $mode, extras: $extras"
		val mutex = logger.mutex
		mutex.seize()
		try {
			logger.implementLog(LogLevel.Debug, "ActivityNavigation", message)
		} finally {
			mutex.release()
		}
	}

	val intent = Intent(this, PersonalOffersActivity::class.java)
	when (mode) {
		StartActivityMode.AddToCurrentTask -> {}
		StartActivityMode.StartInNewTask -> {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
		}
	}
	intent.putExtras(extras)
	startActivity(intent)

}
