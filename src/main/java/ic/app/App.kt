package ic.app

/**
 * The app class that platform apps extend.
 */
typealias App = AApp
