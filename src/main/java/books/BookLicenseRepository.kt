package books

import bookservice.BookLicenseApi

/** Where the licences of bought books come from (the server's licence API). */
class BookLicenseRepository(@JvmField val licenseApi: BookLicenseApi)
