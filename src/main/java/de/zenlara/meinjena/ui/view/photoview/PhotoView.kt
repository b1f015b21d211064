package de.zenlara.meinjena.ui.view.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view of the fullscreen gallery that can be zoomed by pinching or double tapping and moved while zoomed.
 * The image is fitted into the view (fit center); a single tap is passed on as a click.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * baseMatrix fits the image into the view. suppMatrix holds zoom and pan on top of it.
     * drawMatrix is their product and is what gets shown.
     */
    private val baseMatrix = Matrix()
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()
    private var initialised = false

    /**
     * scale is read from suppMatrix only, so 1 means fitted. The scale calls here always scale x
     * and y alike.
     */
    private val scale: Float
        get() {
            val values = FloatArray(9)
            suppMatrix.getValues(values)
            return values[Matrix.MSCALE_X]
        }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The factor keeps the total scale within 1..4. Example: at scale 3.5 a scaleFactor of
            // 1.5 would give 5.25, so it is limited to 4 and the factor becomes 4/3.5 ≈ 1.14.
            val factor = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE) / scale
            suppMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scaleDetector.isInProgress) return false
            suppMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Double tap toggles the zoom: below 2.5 it zooms to 2.5 around the tap, otherwise it
            // returns to 1.
            val target = if (scale < MID_SCALE) MID_SCALE else MIN_SCALE
            suppMatrix.postScale(target / scale, target / scale, e.x, e.y)
            applyMatrix()
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = performClick()
    })

    init {
        // The MATRIX scale type is needed for imageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX)
        // The superclass constructor may call setImageDrawable before this class's matrices exist.
        // The flag stays false until then.
        initialised = true
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (initialised) resetMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A size change refits the image and drops any zoom.
        resetMatrix()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event goes to both detectors. Returning true keeps the whole gesture in this view.
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // while zoomed the view keeps the gesture, so the pager does not page away
        parent?.requestDisallowInterceptTouchEvent(scale > MIN_SCALE || event.pointerCount > 1)
        return true
    }

    private fun resetMatrix() {
        val image = drawable
        baseMatrix.reset()
        suppMatrix.reset()
        // Without a drawable, a laid-out size or a positive intrinsic size, baseMatrix stays the
        // identity.
        if (image != null && width > 0 && height > 0 && image.intrinsicWidth > 0 && image.intrinsicHeight > 0) {
            baseMatrix.setRectToRect(
                RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.CENTER
            )
        }
        applyMatrix()
    }

    /** Keeps the zoomed image inside the view (centred where it is smaller than the view) and shows it. */
    private fun applyMatrix() {
        val image = drawable
        if (image != null) {
            drawMatrix.set(baseMatrix)
            drawMatrix.postConcat(suppMatrix)
            val rect = RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat())
            drawMatrix.mapRect(rect)
            // An image narrower than the view is centred. A wider one has any gap at an edge
            // closed. Example: width 1000 and an image 800 wide at left 50 gives dx 50.
            val dx = when {
                rect.width() <= width -> (width - rect.width()) / 2 - rect.left
                rect.left > 0 -> -rect.left
                rect.right < width -> width - rect.right
                else -> 0f
            }
            val dy = when {
                rect.height() <= height -> (height - rect.height()) / 2 - rect.top
                rect.top > 0 -> -rect.top
                rect.bottom < height -> height - rect.bottom
                else -> 0f
            }
            // The correction goes into suppMatrix, so the next gesture starts from the corrected
            // position.
            suppMatrix.postTranslate(dx, dy)
        }
        // This is recomputed because suppMatrix has just changed. It also runs without a drawable.
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        imageMatrix = drawMatrix
    }

    companion object {
        private const val MIN_SCALE = 1f
        private const val MID_SCALE = 2.5f
        private const val MAX_SCALE = 4f
    }
}
