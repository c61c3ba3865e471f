package feeditems

/** The feed row shown where a feed has no items (its end was reached with nothing to show). */
class EmptyItem
