package ic.struct.map.incomplete

import ic.struct.map.Map

/**
 * A map that has values only for some keys.
 */
interface IncompleteMap <Key, out Value> : Map<Key, Value>
