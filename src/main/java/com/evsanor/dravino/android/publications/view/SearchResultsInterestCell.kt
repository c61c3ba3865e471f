/*
 * Builds, in code, a square card for one interest search result. A rounded container holds a
 * dimmed, center-cropped image, and centered name and description texts sit over it. `setName`
 * sets the text and picks one of eight background drawables from a CRC32 of the name. `setBitmap`
 * and `resetImage` show or clear the image and toggle `hasIssueImage`. That flag adds
 * `state_with_image` to the cell's drawable state, which children that duplicate parent state also
 * receive. When the width is exact, `onMeasure` makes the height equal to the width.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.icck.Elespectador.R
import com.evsanor.dravino.android.view.RoundedFrameLayout
import com.evsanor.dravino.android.view.RoundedViewHelper
import dimens.dp
import java.util.zip.CRC32
import kotlin.math.abs

class SearchResultsInterestCell : FrameLayout {

    var image: AppCompatImageView? = null
    var description: TextView? = null
    var name: TextView? = null
    lateinit var imageContainer : RoundedFrameLayout
    /**
     * Refreshes drawable state only when the value actually changes, and `onCreateDrawableState`
     * reads it to add the image state.
     */
    var hasIssueImage: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                refreshDrawableState()
            }
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        // Default background until `setName` replaces it with the name-based choice.
        background = ContextCompat.getDrawable(context, R.drawable.interest_search_card_bg1)

        imageContainer = RoundedFrameLayout(context).apply {
            // Copies the cell's drawable state, including `state_with_image`, into the container
            // and its selectable background.
            isDuplicateParentStateEnabled = true
            setCornerRadius(10.dp, RoundedViewHelper.RadiusType.ABSOLUTE)
        }

        image = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // `ImageView` gained a foreground only in API 23, so older devices dim the image with
            // half alpha instead of a dark overlay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                foreground = ColorDrawable(0x79000000)
            } else {
                alpha = 0.5f
            }
            visibility = View.INVISIBLE
        }

        imageContainer.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(imageContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // Hides the image and leaves `hasIssueImage` false before any bitmap is set.
        resetImage()

        val textContainer = LinearLayout(context).apply {
            this.orientation = LinearLayout.VERTICAL
        }

        name = createTextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        description = createTextView(context).apply {
            alpha = 0.5f
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }

        textContainer.addView(name, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        textContainer.addView(description, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(textContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        })

        // Gives the image container the theme's `selectableItemBackground` as touch feedback.
        val attrs = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, attrs, true)
        imageContainer.setBackgroundResource(attrs.resourceId)
    }

    /**
     * Both texts share this setup: forced left-to-right, centered, at most two lines ending in an
     * ellipsis, with a shadow for legibility over images.
     */
    private fun createTextView(context: Context) = TextView(context).apply {
        setLTRLayoutDirection(this)
        val pd = 5.dp
        setPadding(pd, 0, pd, 2.dp)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER_HORIZONTAL
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        isDuplicateParentStateEnabled = true
        setShadowLayer(4.dp.toFloat(), 0f, 2.dp.toFloat(), Color.argb(0x7f, 0, 0, 0))
    }

    fun setLTRLayoutDirection(view: View) {
        ViewCompat.setLayoutDirection(view, ViewCompat.LAYOUT_DIRECTION_LTR)
    }

    fun resetImage() {
        image?.visibility = View.INVISIBLE
        image?.setImageDrawable(null)
        hasIssueImage = false
        // Skips any state-change animation, so a recycled cell shows the reset state at once.
        jumpDrawablesToCurrentState()
    }

    fun setName(name: CharSequence) {
        this.name?.text = name
        // The background is chosen from a checksum of the name so it stays the same for each name
        val crc = CRC32()
        crc.update(name.toString().toByteArray())
        // The CRC value is non-negative and below 2^32, so the remainder lies from 0 to 7. A
        // checksum of 13 gives index 5, the sixth background.
        val index = (crc.value % backgroundResIds.size).toInt()
        val resId = backgroundResIds[abs(index)]
        background = ContextCompat.getDrawable(context, resId)
    }

    private val imageStateSet = intArrayOf(R.attr.state_with_image)

    /**
     * One extra slot is reserved so `state_with_image` can be merged into the base state array.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (hasIssueImage) {
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, imageStateSet)
            drawableState
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Reuses the width spec for the height. An exact width of 300 px therefore yields an exact
        // height of 300 px.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }


    fun setBitmap(bitmap: Bitmap) {
        image?.visibility = View.VISIBLE
        image?.setImageBitmap(bitmap)
        hasIssueImage = true
        jumpDrawablesToCurrentState()
    }

    companion object {
        /**
         * Eight entries; their order fixes which background each name's checksum selects, so
         * reordering changes every card's color.
         */
        val backgroundResIds = listOf(
            R.drawable.interest_search_card_bg1,
            R.drawable.interest_search_card_bg2,
            R.drawable.interest_search_card_bg3,
            R.drawable.interest_search_card_bg4,
            R.drawable.interest_search_card_bg5,
            R.drawable.interest_search_card_bg6,
            R.drawable.interest_search_card_bg7,
            R.drawable.interest_search_card_bg8
        )
    }
}
