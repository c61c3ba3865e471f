package bookservice

import com.evsanor.dravino.android.core.Service

/** The service whose content server the book APIs talk to. */
class BookEndpoint(val service: Service)
