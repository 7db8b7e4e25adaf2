/*
 * Streams the characters of a sequence of texts one after another, with the separator between
 * neighbouring parts but never before the first or after the last. The iterator from newIterator
 * is a small state machine that pulls parts lazily and calls itself again after each state switch,
 * so each call either returns a real character or lets End escape.
 */
package ic.text.concat

import ic.base.throwables.End
import ic.struct.seq.Sequence
import ic.text.BaseText
import ic.text.Text
import ic.text.input.TextInput

abstract class ConcatText: BaseText() {


	protected abstract val separator: String

	protected abstract val parts: Sequence<Text>


	override fun newIterator(): TextInput = object : TextInput {


		private val partsIterator = parts.newIterator()

		private var state: IteratorState = IteratorState.Initial


		override fun getNextCharacterOrThrowEnd(): Char {

			// Example: parts "ab" and "c" with separator ", " yield a, b, comma, space, c and then
			// End.
			return when (val state = state) {

				is IteratorState.Initial -> {

					// If parts is empty, the End from nextOrThrowEnd reaches the caller directly.
					this.state = IteratorState.Part(
						partIterator = partsIterator.nextOrThrowEnd().newIterator()
					)

					getNextCharacterOrThrowEnd()
				}

				is IteratorState.Part -> {

					try {
						state.partIterator.getNextCharacterOrThrowEnd()
					} catch (end: End) {

						// The next part is fetched before any separator is emitted, so after the
						// last part End escapes here and no trailing separator appears.
						this.state = IteratorState.Divider(
							nextPart = partsIterator.nextOrThrowEnd()
						)

						getNextCharacterOrThrowEnd()
					}
				}

				is IteratorState.Divider -> {

					if (state.dividerIndex < separator.length) {
						separator[state.dividerIndex++]
					} else {

						this.state = IteratorState.Part(
							partIterator = state.nextPart.newIterator()
						)

						getNextCharacterOrThrowEnd()
					}
				}
			}
		}

	}


	private sealed class IteratorState {

		object Initial : IteratorState()

		class Part(val partIterator: TextInput) : IteratorState()

		class Divider(val nextPart: Text) : IteratorState() {
			var dividerIndex: Int = 0
		}

	}


}
