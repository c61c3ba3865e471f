/*
 * Binds an article row whose top is the article image, or a description text when the article has
 * no image, and sends a tap on the row to the article's action. Optional child views are found
 * once in the constructor. bind calls the base binding, then installs its own click listener and
 * picks which of image and description is visible. createImageLayoutParams gives the image the
 * row's width without padding and two thirds of that as height, and isPreviewMissing tells whether
 * the current preview has no image.
 */
package app.articlepreview

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import layout.ArticleLayoutManager
import feed.ArticleCard
import articles.Article2
import ep.odyssey.ReadingTracker
import app.reading.listeners.FlowEventListener
import app.social.ArticleClickListener
import app.social.ArticleFlowArticleViewHolder
import com.icck.Elespectador.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.smartflow.SmartFlowConfig
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter

class OntopTitleViewHolder(view: View) : ArticleFlowArticleViewHolder(view) {
    /**
     * findViewById returns null if this layout lacks the id, so the field is nullable and read
     * only through safe calls.
     */
    val descriptionView: TextView? = view.findViewById(R.id.description_ontop)
    val titleLinesContainer: ViewGroup? = view.findViewById(R.id.title_lines)

    /**
     * The form the RSS feed adapters (RssFeedAdapter, ArticleFeedAdapter) create it in; they pass no
     * second argument (null), and the card takes nothing from it.
     */
    constructor(view: View, @Suppress("UNUSED_PARAMETER") unused: Any?) : this(view)

    init {
        val titleLine1View: TextView? = view.findViewById(R.id.title_line1)
        val titleLine2View: TextView? = view.findViewById(R.id.title_line2)
        val imageLogoView: ImageView? = view.findViewById(R.id.title_logo)
    }

    override fun bind(
        service: Service,
        model: ArticleCard,
        listener: FlowEventListener,
        readTracker: ReadingTracker?,
        articlePreviewLayoutManager: ArticleLayoutManager,
        mode: SmartFlowPresenter.Mode
    ) {
        // The base binding comes first; the listener set afterwards overrides any click listener
        // on itemView from it, and the visibility toggles below have the last word.
        super.bind(service, model, listener, readTracker, articlePreviewLayoutManager, mode)
        // A tap on the row opens the article through its action (ArticleClickListener kind 0).
        itemView.setOnClickListener(ArticleClickListener(listener, model.article, 0))

        // Without an image the description is shown on top instead.
        val isNoImage = model.article.image == null
        // With no image the image view is removed from layout (GONE) and the description below is
        // made visible in its place.
        imageView?.let {
            it.visibility = if (isNoImage) View.GONE else View.VISIBLE
        }
        descriptionView?.let {
            it.visibility = if (isNoImage) View.VISIBLE else View.GONE
        }
    }

    /**
     * Safe calls make this true when no preview is bound, when it has no article, or when the
     * article has no image.
     */
    override fun isPreviewMissing(): Boolean = preview?.article?.image == null

    @SuppressLint("MissingSuperCall")
    override fun onRecycle() {

    }

    override fun createImageLayoutParams(position: Int, data: Article2?): ViewGroup.LayoutParams {
        // The existing params of imageView are reused and mutated; a fresh WRAP_CONTENT pair is
        // used only if imageView or its params are null.
        val layoutParams =
            (imageView?.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
                // Uses itemView's current width minus left and right padding, e.g. 720 - 16 - 16 =
                // 688.
                val targetWidth = itemView.width - itemView.paddingLeft - itemView.paddingRight
                width = targetWidth
                // Height is two thirds of the width, multiplied first to keep precision under
                // integer division: 688 * 2 / 3 = 458.
                height = (targetWidth * 2) / 3
            }

        return layoutParams
    }
}
