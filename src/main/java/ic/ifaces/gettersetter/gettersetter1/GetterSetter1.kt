/*
 * Combines keyed get and set. getAndReplace computes a new value from the current one and writes
 * it back only when it is not equal to the old one. Mutable instances run the whole read, compute
 * and write under their mutex, which is released in finally even if replace throws.
 */
package ic.ifaces.gettersetter.gettersetter1

import ic.base.annotations.ToOverride
import ic.ifaces.getter.getter1.Getter1
import ic.ifaces.mutable.Mutable
import ic.ifaces.setter.Setter1

interface GetterSetter1<Value, in Arg>:
	Getter1<Value, Arg>,
	Setter1<Value, Arg>
{

	/**
	 * @param replace will be run while holding [Mutable.mutex] if this instance is [Mutable]
	 */
	@ToOverride fun <NewValue : Value> getAndReplace(arg: Arg, replace: (Value) -> NewValue): NewValue {
		fun getAndReplace(): NewValue {
			get(arg).let { previous ->
				replace(previous).let { new ->
					if (new != previous) set(arg, new)
					return new
				}
			}
		}
		if (this is Mutable) {
			val mutex = this.mutex
			mutex.seize()
			try {
				return getAndReplace()
			} finally {
				mutex.release()
			}
		} else {
			return getAndReplace()
		}
	}

}
