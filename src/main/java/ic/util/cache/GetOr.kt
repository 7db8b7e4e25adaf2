package ic.util.cache

import ic.util.cache.policy.CachePolicy

/**
 * The cached value under the default policy, loading it when there is none.
 */
fun <Key, Value> Cache<Key, Value>.getOr (key: Key, load: () -> Value) : Value = getOr(key, CachePolicy.default, load)
