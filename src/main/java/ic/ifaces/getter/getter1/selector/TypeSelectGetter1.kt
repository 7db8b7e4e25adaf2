/*
 * Answers only non-null arguments that are instances of argType, passing them on to
 * getIfRightType; null or any other type raises NotSupportedException.
 */
package ic.ifaces.getter.getter1.selector

import ic.base.throwables.NotSupportedException

abstract class TypeSelectGetter1 <Value, GeneralArg, SpecificArg: Any>:
	SelectGetter1<Value, GeneralArg>
{

	@Suppress("UNCHECKED_CAST")
	@Throws(NotSupportedException::class)
	override fun getOrThrowNotSupported(arg: GeneralArg): Value {
		val argType = argType
		arg?.let { notNullArg ->
			if (argType.isInstance(notNullArg)) {
				// The cast is unchecked, so the isInstance test against argType is the only guard
				// that the argument really is a SpecificArg.
				return getIfRightType(notNullArg as SpecificArg)
			}
		}
		throw NotSupportedException
	}

	protected abstract val argType: Class<*>

	/**
	 * @param arg never null
	 */
	protected abstract fun getIfRightType(arg: SpecificArg): Value

}
