package ic.storage.impl

/**
 * The platform's storage services. Nothing here is called yet: files are reached through the
 * app engine's directories.
 */
interface StorageEngine
