package bookservice

/** The content server's book products (what a book is sold as); requests are built by its callers. */
class BookPurchaseApi(@JvmField val endpoint: BookEndpoint)
