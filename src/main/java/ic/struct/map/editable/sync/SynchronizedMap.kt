/*
 * Wraps an EditableMap that a subclass supplies, so that every read, write, iteration and clear
 * runs while holding one Mutex. The Mutex is released in a finally block even when the delegate
 * throws. The mutex is exposed through Mutable, so callers can hold it across several calls.
 */
package ic.struct.map.editable.sync

import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.map.editable.BaseEditableMap
import ic.struct.map.editable.EditableMap
import ic.struct.set.finite.FiniteSet
import ic.funs.effect.effect2.Effect2

abstract class SynchronizedMap <Key, Value> : BaseEditableMap<Key, Value>(), Mutable {
	
	
	override val mutex : Mutex = Mutex()
	
	
	protected abstract val sourceEditableMap : EditableMap<Key, Value>
	
	
	/**
	 * The lock is held for the whole walk, including every call of the effect.
	 */
	override fun forEach (effect: Effect2<Key, Value>) {
		mutex.seize()
		try {
			sourceEditableMap.forEach(effect)
		} finally {
			mutex.release()
		}
	}
	
	/**
	 * Only fetching the key set is locked; reading that set afterwards happens outside this lock.
	 */
	override val keys : FiniteSet<Key> get() {
		mutex.seize()
		try {
			return sourceEditableMap.keys
		} finally {
			mutex.release()
		}
	}
	
	override val count : Long get() {
		mutex.seize()
		try {
			return sourceEditableMap.count
		} finally {
			mutex.release()
		}
	}
	
	override fun get (key: Key) : Value? {
		mutex.seize()
		try {
			return sourceEditableMap[key]
		} finally {
			mutex.release()
		}
	}
	
	override fun set (key: Key, value: Value?) {
		mutex.seize()
		try {
			sourceEditableMap[key] = value
		} finally {
			mutex.release()
		}
	}
	
	override fun empty () {
		mutex.seize()
		try {
			sourceEditableMap.empty()
		} finally {
			mutex.release()
		}
	}
	
	
}
