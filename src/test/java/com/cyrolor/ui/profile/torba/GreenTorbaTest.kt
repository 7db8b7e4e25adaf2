package com.cyrolor.ui.profile.torba

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.AppTestRunner
import com.cyrolor.LocalBackend
import com.cyrolor.R
import com.cyrolor.io.outlets.get.clearOutletsCache
import com.cyrolor.signInWithHomeOutlet
import com.cyrolor.ui.flows.ProfileNav
import com.cyrolor.ui.flows.textsShowing
import com.cyrolor.settleUntil
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** Job 60: the Green Torba screen from the profile, its step-by-step info and its questions. */
@RunWith(AppTestRunner::class)
class GreenTorbaTest {

	companion object {
		@JvmStatic @BeforeClass fun backend() { LocalBackend.server }
	}

	@Test
	fun infoAndQuestions() {
		run { clearOutletsCache(); signInWithHomeOutlet() }
		val profile = ProfileNav.start()
		profile.open<GreenTorbaFragment>(R.id.btnGreenBag)

		// The info pages: the first step, and the last page's button closes them.
		val info = profile.open<TorbaInfoFragment>(R.id.btnInfo)
		textsShowing({ info.requireView() }, "Випийте воду з торби")
		val pages = info.requireView().findViewById<RecyclerView>(R.id.rvTorbaInfo)
		pages.scrollToPosition(3)
		textsShowing({ info.requireView() }, "Віддайте торбу кур'єру")
		val last = pages.findViewHolderForAdapterPosition(3)!!.itemView
		last.findViewById<View>(R.id.btnCloseInfo).performClick()
		assertTrue(settleUntil { profile.screenOrNull is GreenTorbaFragment })

		// The questions, each with its answer.
		val questions = profile.open<TorbaQuestionsFragment>(R.id.btnQuestions)
		textsShowing(
			{ questions.requireView() },
			"Що таке Зелена торба?", "Це багаторазова торба для води, яку ми обмінюємо на повну."
		)
	}

}
