package hello

import ugc.UgcEntry

/** The social server's greetings ("hello" entries) of a profile. */
class HelloService {
    /** A page of greetings: [total] counts the greetings from the profile's own network. */
    class HelloResponse {
        @JvmField
        var total: Int = 0
        @JvmField
        val items: MutableList<UgcEntry> = ArrayList()
    }
}
