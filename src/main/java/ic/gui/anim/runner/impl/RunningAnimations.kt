package ic.gui.anim.runner.impl

import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

/**
 * The animations of the global runner that have not ended.
 */
internal val runningAnimations : EditableSet<RunningAnimation> = DefaultEditableSet()
