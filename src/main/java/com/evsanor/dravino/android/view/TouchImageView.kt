package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * The gallery's page image: an image view the reader can pinch to zoom (1x to [MAX_SCALE]) and drag
 * while zoomed. At 1x the image is fitted to the view as usual; zooming switches to a matrix.
 */
open class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val zoom = Matrix()
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val target = (scale * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
            val factor = target / scale
            if (scaleType != ScaleType.MATRIX) {
                zoom.set(imageMatrix)
                scaleType = ScaleType.MATRIX
            }
            scale = target
            zoom.postScale(factor, factor, detector.focusX, detector.focusY)
            applyZoom()
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (!scaleDetector.isInProgress && scale > 1f) {
                    zoom.postTranslate(event.x - lastX, event.y - lastY)
                    applyZoom()
                }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val keep = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(keep)
                lastY = event.getY(keep)
            }
        }
        // While zoomed the view keeps the gesture from the pager; at 1x a swipe pages as usual.
        parent?.requestDisallowInterceptTouchEvent(scale > 1f)
        return true
    }

    private fun applyZoom() {
        if (scale <= 1f) {
            // Back at 1x: the view fits the image again.
            scale = 1f
            zoom.reset()
            scaleType = ScaleType.FIT_CENTER
        } else {
            imageMatrix = zoom
        }
    }

    companion object {
        const val MAX_SCALE = 4f
    }
}
