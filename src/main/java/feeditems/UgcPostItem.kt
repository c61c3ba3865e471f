package feeditems

import ugc.UgcPost

/** The feed row of a user's post. */
class UgcPostItem(@JvmField val post: UgcPost)
