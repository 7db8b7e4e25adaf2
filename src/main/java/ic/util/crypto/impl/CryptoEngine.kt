package ic.util.crypto.impl

/**
 * The platform's cryptography services. None is called through the platform yet.
 */
interface CryptoEngine
