package social;

/**
 * Whether the reader follows the profile an article shows (ArticleDetailsView.followState); the
 * follow button flips it as soon as it sends "follow" or "unfollow".
 */
public final class FollowState {
    public boolean following;

    public FollowState(boolean following) {
        this.following = following;
    }
}
