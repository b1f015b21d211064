/*
 * Information panel that finds its text view once inflation ends and displays whatever is assigned
 * to informationText.
 */
package de.zenlara.meinjena.ui.view.eticket

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.R

class ETicketSmallInformationView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var informationTextView: TextView

    var viewListener: Listener? = null

    /**
     * The setter writes to informationTextView at once, so it may only be used after
     * onFinishInflate. The backing field keeps the last assigned value, including null.
     */
    var informationText: String? = null
        set(value) {
            field = value

            informationTextView.text = value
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
        informationTextView = findViewById(R.id.eticket_information_textView)
    }

    private fun setupControls() {
    }

    interface Listener
}
