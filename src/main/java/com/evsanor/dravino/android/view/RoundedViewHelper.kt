package com.evsanor.dravino.android.view

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF

/**
 * Clips a view's drawing to a rectangle with rounded corners. An ABSOLUTE radius is in pixels; a
 * RELATIVE radius is a fraction of the view's shorter side (0.5 gives a circle or a pill).
 */
class RoundedViewHelper {

    enum class RadiusType {
        ABSOLUTE,
        RELATIVE
    }

    private var radius = 0f
    private var radiusType = RadiusType.ABSOLUTE
    private val path = Path()
    private val rect = RectF()

    fun setCornerRadius(radius: Float, type: RadiusType) {
        this.radius = radius
        this.radiusType = type
    }

    /** The radius in pixels for a view of this size. */
    fun radiusFor(width: Int, height: Int): Float = when (radiusType) {
        RadiusType.ABSOLUTE -> radius
        RadiusType.RELATIVE -> radius * minOf(width, height)
    }

    /** Clips the canvas for a view of this size; returns false when there is nothing to round. */
    fun clip(canvas: Canvas, width: Int, height: Int): Boolean {
        val r = radiusFor(width, height)
        if (r <= 0f || width <= 0 || height <= 0) return false
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, r, r, Path.Direction.CW)
        canvas.clipPath(path)
        return true
    }
}
