package feeditems

import ugc.UgcPost

/**
 * The feed row of a user's post: the header of a profile's feed (feed.ProfileFeedProvider), its author
 * shown as a channel's header (view type 3), which can be followed.
 */
class UgcPostItem(@JvmField val post: UgcPost) : app.channels.ChannelItem(
    if (post.profile.has("id")) post.profile["id"].asString else "",
    app.channels.Channel().apply {
        info = social.ProfileInfo.fromJson(post.profile)
        subscription.subscribed = info.subscribed
    }, false)
