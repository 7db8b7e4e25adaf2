/*
 * Fetches personal offers for a list of promo codes, giving one result list per code in the same
 * order. A single code is fetched on the calling thread. Several codes run as a Beam with one
 * action per code, and each action writes its own array slot. The caller waits for all of them,
 * then rethrows the first failure.
 */
package com.cyrolor.ui.checkout.personaloffers.impl

import com.cyrolor.io.checkout.personaloffers.getPersonalOffers
import com.cyrolor.model.personaloffers.PersonalOffer
import ic.base.throwables.NotNeededException
import ic.parallel.beam.Beam
import ic.parallel.beam.impl.BeamThread
import ic.struct.array.Array
import ic.struct.array.DefaultArray
import ic.struct.array.ext.set
import ic.struct.list.List
import kotlin.jvm.internal.Ref

internal class LoadPersonalOffersLambda (
	private val promoCodes: List<String>
) : () -> List<List<PersonalOffer>> {
	override fun invoke(): List<List<PersonalOffer>> {
		val length = promoCodes.length
		// No codes give an empty list without any request.
		return if (length <= 0L) {
			List()
		} else if (length == 1L) {
			List(getPersonalOffers(promoCodes[0]))
		} else {
			val personalOffers: Array<List<PersonalOffer>> = DefaultArray(length)
			if (length > 0L) {
				val thrown = Ref.ObjectRef<Throwable>()
				// Passes Int.MAX_VALUE as maxThreadsCount and the code count as maxActionsCount,
				// so three codes give actions 0, 1 and 2.
				val beam: Beam = LoadPersonalOffersBeam(Int.MAX_VALUE, length, thrown, promoCodes, personalOffers)
				try {
					beam.startBlockingOrThrowNotNeeded()
				} catch (e: NotNeededException) {
					throw RuntimeException("Service is already started")
				}
				beam.waitFor()
				// Rethrow the first failure of any parallel request
				val throwable = thrown.element
				if (throwable != null) throw throwable
			}
			personalOffers
		}
	}
}

class LoadPersonalOffersBeam (
	override val maxThreadsCount: Int,
	private val actionsCount: Long,
	private val thrown: Ref.ObjectRef<Throwable>,
	private val promoCodes: List<String>,
	private val personalOffers: Array<List<PersonalOffer>>
) : Beam() {

	override fun BeamThread.toDoInParallel(actionIndex: Long) {
		try {
			val offers = getPersonalOffers(promoCodes[actionIndex])
			personalOffers.set(actionIndex, offers)
		} catch (e: Throwable) {
			// Keeps only the first error seen; later failures are dropped, and their array slots
			// are not written.
			if (thrown.element == null) {
				thrown.element = e
			}
		}
	}

	override val maxActionsCount: Long get() = actionsCount

}
