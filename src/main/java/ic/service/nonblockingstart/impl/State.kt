package ic.service.nonblockingstart.impl

internal enum class State (

	/** Started and not asked to stop. */
	val isOpen: Boolean,

	/** Between a start and the notification that the work has finished. */
	val isWorking: Boolean

) {

	ReadyToStart 			(isOpen = false, isWorking = false),
	Starting 				(isOpen = true,  isWorking = true),
	FinishedWhileStarting 	(isOpen = false, isWorking = false),
	Running 				(isOpen = true,  isWorking = true),
	Stopping 				(isOpen = false, isWorking = true),
	StoppingToStartAgain 	(isOpen = false, isWorking = true),
	NotUsableAnymore 		(isOpen = false, isWorking = false)

}
