package actions

import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.reading.nativeflow.flows.IssueTextView
import com.icck.Elespectador.R
import io.reactivex.functions.Action

/**
 * The end of a follow or unfollow from the issue view's favourite button
 * (app.ui.dispatch.ClickActionListener kind 15, after following.FollowRepository has changed
 * [newspaper]'s followed flag). The issue view shows the follow state as its favourite icon, which
 * is bound from the favourite flag (app.callback.BoundCallback kind 21): the flag takes the new
 * follow state and the icon is redrawn from it.
 */
class FollowResultAction(
    private val issueView: IssueTextView,
    private val newspaper: CatalogItem
) : Action {

    override fun run() {
        newspaper.isFavorite = newspaper.followed
        issueView.favoriteButton.setImageResource(
            if (newspaper.isFavorite) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty_white
        )
    }
}
