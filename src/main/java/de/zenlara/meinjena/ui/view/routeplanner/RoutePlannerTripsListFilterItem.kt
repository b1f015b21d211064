/*
 * A TextView with two looks: its background drawable and text color switch between an enabled and
 * a disabled style whenever filterEnabled is assigned.
 */
package de.zenlara.meinjena.ui.view.routeplanner

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.zenlara.meinjena.R

class RoutePlannerTripsListFilterItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextView(context, attrs, defStyle) {

    /**
     * The initializer does not run the setter, so until the first assignment the view keeps its
     * layout or default styling, not the disabled style.
     */
    var filterEnabled: Boolean = false
        set(value) {
            field = value
            if (value) {
                setBackgroundResource(R.drawable.route_planner_filter_button_enabled_background)
                setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                setBackgroundResource(R.drawable.route_planner_filter_button_disabled_background)
                setTextColor(ContextCompat.getColor(context, R.color.blue_100))
            }
        }

}
