package ic.design.task.atonce

/**
 * The value is captured once and handed to every invoke.
 */
fun <Result> AtOnce (result: Result) : AtOnce<Result> {
    return object : AtOnce<Result>() {
        override val result: Result
            // Resolves to the function parameter, which shadows this property
            get() { return result }
    }
}

/**
 * getResult is called on every read of result, so each invoke computes it again.
 */
fun <Result> AtOnce (getResult: () -> Result) : AtOnce<Result> {
    return object : AtOnce<Result>() {
        override val result: Result
            get() = getResult()
    }
}
