package de.zenlara.meinjena.ui.view.overscroll

/**
 * Told about every change of the over-scroll offset.
 */
interface IOverScrollUpdateListener {

    /**
     * @param state one of the STATE_* constants of [HorizontalOverScrollBounceEffectDecorator]
     * @param offset the current translation of the view; positive at the start side, negative at the end side
     */
    fun onOverScrollUpdate(decor: IOverScrollDecor, state: Int, offset: Float)
}
