package comments

/** Likes and hates of comments. */
class CommentVotes {
    class Vote(@JvmField val likes: Int, @JvmField val hates: Int)

    /** The vote counts of the comment at [position] before the server's answer updates them. */
    class VoteCounts(@JvmField val vote: Vote, @JvmField val position: Int)
}
