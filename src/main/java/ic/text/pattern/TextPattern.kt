package ic.text.pattern

/**
 * Tells how a string stands against the pattern, so a text can be searched one character at a
 * time.
 */
interface TextPattern {

	fun checkString (string: String): MatchStatus

	enum class MatchStatus {

		/** The string matches nothing and no longer string starting with it would. */
		DoesNotMatch,

		/** The string is not a match yet, but a longer one starting with it may be. */
		MatchesBeginning,

		/** The string matches as a whole. */
		MatchesFully,

		/** A beginning of the string matches, but the whole string does not. */
		BeginningMatches

	}

}
