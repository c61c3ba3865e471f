package com.evsanor.dravino.android.core.catalog.books.exception

/** Raised when a book's content is asked for but the book has to be bought first. */
class PaidBookException : Exception("This book has to be purchased before it can be read")
