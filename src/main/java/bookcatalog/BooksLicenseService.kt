package bookcatalog

/** The books licence service: its answer is read into BooksLicenses by the licence mapping step. */
class BooksLicenseService
