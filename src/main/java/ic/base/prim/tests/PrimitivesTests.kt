/*
 * Declares a primitives test suite whose initTests supplies an empty test list.
 */
package ic.base.prim.tests

import ic.struct.list.List
import ic.test.Test
import ic.test.TestSuite

class PrimitivesTests : TestSuite() {

    override fun initTests(): List<Test> = List()
}
