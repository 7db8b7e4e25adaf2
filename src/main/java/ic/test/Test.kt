package ic.test

import ic.text.TextOutput

/**
 * A check that throws (AssertionError or any other throwable) when it fails.
 */
abstract class Test {

	open val testName: String get() = this::class.qualifiedName ?: "Test"

	abstract fun TextOutput.runTest()

}
