/*
 * Header showing two card previews whose containers are shrunk after their first layout pass.
 * prepareForPreview further scales the cards' corner radius and elevation and hides two prefix
 * texts on one card. Binding and the deferred resizing both start from onFinishInflate.
 */
package de.zenlara.meinjena.ui.view.eticket

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.databinding.EticketEmptyHeaderCardViewBinding
import de.zenlara.meinjena.util.extensions.hide

class ETicketEmptyHeaderCardView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private lateinit var binding: EticketEmptyHeaderCardViewBinding

    var viewListener: Listener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        postLayoutInitialize()
    }

    /**
     * Multiplies the current radius and elevation rather than fixed base values, so calls
     * compound: a radius of 16 with scale 0.5 becomes 8, and a second call makes it 4.
     */
    fun prepareForPreview(scaleFactor: Float) {
        binding.eticketEmptyHeaderThoskaCard.eticketThoskaCardCardView.run {
            radius =
                binding.eticketEmptyHeaderThoskaCard.eticketThoskaCardCardView.radius * scaleFactor
            elevation =
                binding.eticketEmptyHeaderThoskaCard.eticketThoskaCardCardView.elevation * scaleFactor
        }

        binding.eticketEmptyHeaderThoskaCard.eticketThoskaCardValidFromPrefixTextView.hide()
        binding.eticketEmptyHeaderThoskaCard.eticketThoskaCardValidToPrefixTextView.hide()

        binding.eticketEmptyHeaderVmtCard.eticketVmtCardCardView.run {
            radius =
                binding.eticketEmptyHeaderVmtCard.eticketVmtCardCardView.radius * scaleFactor
            elevation =
                binding.eticketEmptyHeaderVmtCard.eticketVmtCardCardView.elevation * scaleFactor
        }
    }

    fun setup() {
    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
        binding = EticketEmptyHeaderCardViewBinding.bind(this)
    }

    private fun setupControls() {
        with(binding.eticketEmptyHeaderVmtCard) {
            root.setupWithoutCard()
            // Posted so it runs after layout; read any earlier, the container's width and height
            // are still 0 and would be scaled to 0.
            binding.eticketEmptyHeaderVmtCardContainer.post {
                resize(
                    binding.eticketEmptyHeaderVmtCardContainer
                )
            }
        }

        with(binding.eticketEmptyHeaderThoskaCard) {
            root.setupWithoutCard()
            binding.eticketEmptyHeaderThoskaCardContainer.post {
                resize(
                    binding.eticketEmptyHeaderThoskaCardContainer
                )
            }
        }
    }

    /**
     * Both sizes are truncated by toInt, so a 200 by 100 container becomes 178 by 89 (200 ×
     * 0.8918… = 178.37). Assigning layoutParams makes the view lay out again with the new size.
     */
    private fun resize(view: View) {
        var tmpWidth = view.width
        var tmpHeight = view.height

        view.layoutParams = view.layoutParams.apply {
            width = (0.8918918918918919 * tmpWidth).toInt()
            height = (0.8918918918918919 * tmpHeight).toInt()
        }
    }

    interface Listener {
    }
}
