package ic.service.blockingstart.impl

internal enum class State (

	/** Started or starting, and not asked to stop. */
	val isOpen: Boolean,

	/** Between a start and the notification that the work has finished. */
	val isWorking: Boolean

) {

	ReadyToStart 					(isOpen = false, isWorking = false),
	StartingBlocking 				(isOpen = true,  isWorking = true),
	StartingNonBlocking 			(isOpen = true,  isWorking = true),
	StartingToStopAgain 			(isOpen = false, isWorking = true),
	StartingToStopAndStartAgain 	(isOpen = false, isWorking = true),
	Running 						(isOpen = true,  isWorking = true),
	StoppingToStartAgain 			(isOpen = false, isWorking = true),
	Stopping 						(isOpen = false, isWorking = true),
	NotUsableAnymore 				(isOpen = false, isWorking = false)

}
