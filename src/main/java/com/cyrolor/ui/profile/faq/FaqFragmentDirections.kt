/*
 * Builds the navigation action from the FAQ list to the answer screen. It carries the question and
 * the answer as string arguments in a Bundle.
 */
package com.cyrolor.ui.profile.faq

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cyrolor.R

class FaqFragmentDirections private constructor() {
  private data class ToFaqAnswerFragment(
    val question: String = "0",
    val answer: String = "0"
  ) : NavDirections {
    override val actionId: Int get() = R.id.to_FaqAnswerFragment

    /**
     * A new Bundle is built on each read. Its keys must match the names the destination reads its
     * arguments by.
     */
    override val arguments: Bundle get() = Bundle().apply {
      putString("question", this@ToFaqAnswerFragment.question)
      putString("answer", this@ToFaqAnswerFragment.answer)
    }
  }

  companion object {
    fun toFaqAnswerFragment(question: String = "0", answer: String = "0"): NavDirections =
        ToFaqAnswerFragment(question, answer)
  }
}
