/*
 * Animates one ConstraintLayout child between height 0 and a given height by applying an edited
 * copy of the container's constraints inside a delayed transition.
 */
package de.zenlara.meinjena.util

import android.transition.TransitionManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import de.zenlara.meinjena.logging.TDLog

object AnimationHelper {

    fun expandOrCollapseView(container: ConstraintLayout?, animatedViewId: Int?, animatedViewExpandedHeight: Int, animatedViewExpandedWidth: Int, expand: Boolean) {
        if (container == null) {
            TDLog.e("Container is null, can not expand or collapse View")
            return
        }
        if (animatedViewId == null) {
            TDLog.e("animatedViewId is null, can not expand or collapse View")
            return
        }

        // Both copies start from the current layout, so only the child's size differs from what is
        // on screen.
        val constraintSetShow = ConstraintSet()
        constraintSetShow.clone(container)

        val constraintSetHide = ConstraintSet()
        constraintSetHide.clone(container)

        constraintSetShow.constrainHeight(animatedViewId, 0)
        constraintSetShow.constrainWidth(animatedViewId, animatedViewExpandedWidth)

        constraintSetHide.constrainHeight(animatedViewId, animatedViewExpandedHeight)
        constraintSetHide.constrainWidth(animatedViewId, animatedViewExpandedWidth)

        // Must run before applyTo so the framework records the old bounds and animates to the new
        // ones.
        TransitionManager.beginDelayedTransition(container)

        // expand true applies the set holding animatedViewExpandedHeight; false applies the set
        // with height 0.
        val nextSet = if (expand) constraintSetHide else constraintSetShow
        nextSet.applyTo(container)
    }

    fun expandOrCollapseView(container: ConstraintLayout?, animatedViewId: Int?, animatedViewExpandedHeight: Int, expand: Boolean) {
        // Width 0 equals ConstraintSet.MATCH_CONSTRAINT, so the child's width follows its
        // constraints.
        expandOrCollapseView(container, animatedViewId, animatedViewExpandedHeight, 0, expand)
    }
}
