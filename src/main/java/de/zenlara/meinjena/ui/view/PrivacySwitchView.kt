/*
 * Builds a settings row with a title, a description and a switch, inflated into itself during
 * construction so setupWith can be called right after. The switch does not take taps itself; a tap
 * on the row toggles it. Every change of its checked state, whether from a tap or from setupWith,
 * reaches viewListener.
 */
package de.zenlara.meinjena.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import de.zenlara.meinjena.R
import de.zenlara.meinjena.util.extensions.setSelectableItemBackground

class PrivacySwitchView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    interface Listener {
        fun onCheckedChanged(checked: Boolean)
    }


    // views
    private lateinit var titleTextView : TextView
    private lateinit var descriptionTextView : TextView
    private lateinit var switchCompat : SwitchCompat


    // public api
    var viewListener: Listener? = null


    /**
     * initialization after inflation
     */
    init {
        inflate(context, R.layout.privacy_switch_view, this)
        postLayoutInitialize()
    }

    /**
     * viewListener is assigned before isChecked, so the new listener hears the initial value
     * whenever it differs from the switch's current state; for example, a switch that is off, set
     * up with switchActivated true, calls onCheckedChanged(true).
     */
    fun setupWith(@StringRes titleRes: Int, @StringRes descriptionRes: Int, switchActivated: Boolean = false, viewListener: Listener? = null) {
        titleTextView.setText(context.getText(titleRes))
        descriptionTextView.setText(context.getText(descriptionRes))
        this.viewListener = viewListener
        switchCompat.isChecked = switchActivated
    }


    /**
     * initialization after layout inflation has been run through
     */
    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }


    /**
     * bind views from xml layout
     */
    private fun bindViews() {
        titleTextView = findViewById(R.id.privacySwitch_titleTextView)
        descriptionTextView = findViewById(R.id.privacySwitch_descriptionTextView)
        switchCompat = findViewById(R.id.privacySwitch_switchCompat)
    }

    /**
     * set view listeners, set initial view states
     */
    private fun setupControls() {
        setSelectableItemBackground()
        setOnClickListener {
            switchCompat.toggle()
        }
        // With the switch not clickable, taps over it are handled by the row's listener, and the
        // switch changes only through toggle or isChecked.
        switchCompat.isClickable = false
        switchCompat.setOnCheckedChangeListener { _, isChecked ->
            viewListener?.onCheckedChanged(isChecked)
        }
    }

    /**
     * Reads the switch directly, so it matches the value the listener last reported.
     */
    val isChecked: Boolean
        get() = switchCompat.isChecked
}
