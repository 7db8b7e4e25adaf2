package ic.gui.scroll.decorelevation

/**
 * Takes the elevations (in dp) the top and bottom bars over a scrolling area should have: more the
 * further the content is scrolled away from that edge, up to the maxima.
 */
interface DecorElevationHandler {

	val maxTopBarElevation : Float

	var topBarElevation : Float

	val maxBottomBarElevation : Float

	var bottomBarElevation : Float

}
