/*
 * Test suite whose only test is a PrimitivesTests instance, returned from initTests.
 */
package ic.base.test

import ic.base.prim.tests.PrimitivesTests
import ic.struct.list.List
import ic.test.TestSuite

class BaseTests : TestSuite() {

    override fun initTests() = List(
        PrimitivesTests()
    )

}
