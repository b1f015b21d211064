/*
 * Abstract base for error panels. It looks up a text view by id after inflation and shows whatever
 * is assigned to errorText.
 */
package de.zenlara.meinjena.ui.view.eticket

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.R

abstract class ETicketErrorView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var errorTextView: TextView

    var viewListener: Listener? = null

    /**
     * The setter writes straight to errorTextView, so assigning before onFinishInflate throws.
     * Assigning null leaves the text view empty.
     */
    var errorText: String? = null
        set(value) {
            field = value

            errorTextView.text = value
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        postLayoutInitialize()
    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
        errorTextView = findViewById(R.id.eticket_error_textView)
    }

    private fun setupControls() {
    }

    interface Listener
}
