package ic.test

import ic.struct.list.List
import ic.text.TextOutput

/**
 * Runs its tests one after another, writing each test's name and its outcome to the output.
 * A failing test does not stop the others; the suite throws at the end if any failed.
 */
abstract class TestSuite : Test() {

	protected abstract fun initTests(): List<Test>

	final override fun TextOutput.runTest() {
		val tests = initTests()
		var failedCount = 0L
		for (index in 0L until tests.length) {
			val test = tests[index]
			writeLine(test.testName)
			try {
				with(test) { runTest() }
				writeLine(test.testName + " OK")
			} catch (throwable: Throwable) {
				failedCount++
				writeLine(test.testName + " FAILED\n" + throwable.stackTraceToString())
			}
		}
		if (failedCount > 0) throw AssertionError("$testName: $failedCount failed")
	}

}
