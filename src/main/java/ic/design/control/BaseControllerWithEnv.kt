/*
 * Controller whose state is Unit, so snapshotState has nothing to store or check.
 */
package ic.design.control

abstract class BaseControllerWithEnv<Subject, Environment> :
    BaseStatefulControllerWithEnv<Subject, Unit, Environment>()
{

    protected override fun snapshotState() {}

}
