/*
 * Carries the question and answer strings for the FAQ answer screen and converts them to and from
 * a Bundle or a SavedStateHandle under the keys "question" and "answer". Both read paths follow
 * one rule: a missing key gives the string "0", and a key that is present with a null value throws
 * IllegalArgumentException, so the resulting fields are never null.
 */
package com.cyrolor.ui.profile.faq.answer

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FaqAnswerFragmentArgs(
    val question: String = "0",
    val answer: String = "0"
) : NavArgs {
    /**
     * Writes both values under the same keys that fromBundle reads, so a round trip returns an
     * equal instance.
     */
    fun toBundle() = Bundle().apply {
        putString("question", this@FaqAnswerFragmentArgs.question)
        putString("answer", this@FaqAnswerFragmentArgs.answer)
    }

    fun toSavedStateHandle() = SavedStateHandle().apply {
        set("question", this@FaqAnswerFragmentArgs.question)
        set("answer", this@FaqAnswerFragmentArgs.answer)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FaqAnswerFragmentArgs {
            // The class loader is set before any read so the bundle's contents can be unparcelled
            // with this app's classes.
            bundle.classLoader = FaqAnswerFragmentArgs::class.java.classLoader
            val __question : String? = if (bundle.containsKey("question")) {
                bundle.getString("question") ?: throw IllegalArgumentException("Argument \"question\" is marked as non-null but was passed a null value.")
            } else {
                "0"
            }
            val __answer : String? = if (bundle.containsKey("answer")) {
                bundle.getString("answer") ?: throw IllegalArgumentException("Argument \"answer\" is marked as non-null but was passed a null value.")
            } else {
                "0"
            }
            // These !! cannot fail, because each branch above either produced a non-null string or
            // threw.
            return FaqAnswerFragmentArgs(
                question = __question!!,
                answer = __answer!!
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FaqAnswerFragmentArgs {
            val __question : String? = if (savedStateHandle.contains("question")) {
                savedStateHandle["question"]
                        ?: throw IllegalArgumentException("Argument \"question\" is marked as non-null but was passed a null value")
            } else {
                "0"
            }
            val __answer : String? = if (savedStateHandle.contains("answer")) {
                savedStateHandle["answer"]
                        ?: throw IllegalArgumentException("Argument \"answer\" is marked as non-null but was passed a null value")
            } else {
                "0"
            }
            return FaqAnswerFragmentArgs(
                question = __question!!,
                answer = __answer!!
            )
        }
    }
}
