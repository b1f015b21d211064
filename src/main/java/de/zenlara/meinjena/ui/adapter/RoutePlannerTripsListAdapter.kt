package de.zenlara.meinjena.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import de.zenlara.meinjena.R

import kotlin.math.abs

fun setupDelayText(context: Context?, textView: TextView, hasDelay: Boolean?, delay: Int?, useBrackets: Boolean = true) {

    if (hasDelay == null ||
            hasDelay == false ||
            delay == null) {
        textView.text = ""
        textView.visibility = View.GONE
        return
    }

    val delayColor = when {
        delay >= 3 -> R.color.route_planner_delay_red
        delay == 0 -> R.color.route_planner_delay_green
        delay < 0 -> R.color.route_planner_delay_green
        delay > 0 -> R.color.route_planner_delay_yellow
        else -> null
    }

    // the sign is prepended separately, so only the magnitude follows it
    val sign = if (delay < 0) "-" else "+"
    val openBracket = if (useBrackets) "(" else ""
    val closeBracket = if (useBrackets) ")" else ""
    setupText(textView, "$sign$openBracket${abs(delay)}$closeBracket")

    if (context != null && delayColor != null) {
        textView.setTextColor(ContextCompat.getColor(context, delayColor))
    }
}

fun setupText(textView: TextView, text: String?) {
    if (text == null) {
        textView.visibility = View.GONE
    } else {
        textView.visibility = View.VISIBLE
        textView.text = text
    }
}
