/*
 * A route planner view that shows a public transport warning as a title, description, category
 * icon and a list of underlined link texts. Init inflates the layout into this view and then binds
 * to it, so the binding is ready once construction ends. setupWithStepWarning rebuilds the link
 * list on each call and applies the requested detail visibility. Taps on the title, description or
 * icon go to viewListener, and each link tap opens that link's URL with an ACTION_VIEW intent.
 * hideDetails and showDetails toggle the description and links together.
 */
package de.zenlara.meinjena.ui.view.routeplanner

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.HimWarningViewBinding
import de.zenlara.meinjena.model.middleware.entities.PublicTransportHimWarning
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.show
import de.zenlara.meinjena.util.extensions.startActivityIfPossible
import de.zenlara.meinjena.util.extensions.with

class HimWarningView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Assigned in bindViews during init. Any access before that would throw.
     */
    private lateinit var binding: HimWarningViewBinding

    var viewListener: Listener? = null

    init {
        // The layout children must be attached here before bindViews calls bind(this), because the
        // binding looks them up inside this view.
        inflate(context, R.layout.him_warning_view, this)
        postLayoutInitialize()
    }

    constructor(context: Context) : this(context, null)

    fun setupWithStepWarning(stepWarning: PublicTransportHimWarning, shouldHideDetails: Boolean = false) {
        binding.himWarningTitleTextView.text = stepWarning.title
        binding.himWarningDescriptionTextView.text = stepWarning.text
        binding.himWarningIconImageView.setImageResource(stepWarning.imageCategory.imageResourceId)

        // Clearing first keeps repeated calls from piling up links from earlier warnings. With
        // null links, the container stays empty.
        binding.himWarningLinksContainer.removeAllViews()
        stepWarning.links?.forEach { link ->
            val linkTextView =
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.him_warning_link, binding.himWarningLinksContainer, false) as TextView
            linkTextView.text = link.text
            linkTextView.paintFlags = linkTextView.paintFlags.with(Paint.UNDERLINE_TEXT_FLAG)

            linkTextView.setOnClickListener {
                val url = link.link
                // A link without a URL is still shown, but tapping it does nothing.
                if (url != null) {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // in-app deep links stay in the current task
                    if (uri.host != "meinjena") {
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    }
                    context.startActivityIfPossible(intent) {}
                }
            }

            binding.himWarningLinksContainer.addView(linkTextView)
        }
        // This runs after the links are added, so the new links pick up the chosen visibility. The
        // default, false, shows them.
        if (shouldHideDetails) {
            hideDetails()
        } else {
            showDetails()
        }
    }

    /**
     * Only the links and description are hidden. The title and icon stay visible and clickable.
     */
    fun hideDetails() {
        binding.himWarningLinksContainer.hide()
        binding.himWarningDescriptionTextView.hide()
    }

    fun showDetails() {
        binding.himWarningLinksContainer.show()
        binding.himWarningDescriptionTextView.show()
    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
        binding = HimWarningViewBinding.bind(this)
    }

    private fun setupControls() {
        // One shared handler serves the title, description and icon. Link texts keep their own URL
        // handler instead.
        val clickListener = OnClickListener {
            viewListener?.onContentClicked()
        }
        binding.himWarningDescriptionTextView.setOnClickListener(clickListener)
        binding.himWarningTitleTextView.setOnClickListener(clickListener)
        binding.himWarningIconImageView.setOnClickListener(clickListener)
    }

    interface Listener {
        fun onContentClicked()
    }
}
