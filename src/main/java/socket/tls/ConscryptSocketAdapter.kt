/*
 * Configures Conscrypt sockets through the static Conscrypt API: it turns on session tickets, sets
 * the ALPN protocol names and reads the negotiated protocol back. Both configuring and reading
 * check matchesSocket first, so a socket that isn't a Conscrypt socket is skipped and yields null.
 * FACTORY creates a new adapter for each matching socket.
 */
package socket.tls

import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import org.conscrypt.Conscrypt
import okhttp3.internal.platform.android.DeferredSocketAdapter.Factory
import javax.net.ssl.SSLSocket

internal class ConscryptSocketAdapter : SocketAdapter {

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
      when {
        // The negotiated protocol is passed on as Conscrypt returns it, with no conversion of an
        // empty string.
        matchesSocket(
            sslSocket
        ) -> Conscrypt.getApplicationProtocol(sslSocket)
        else -> null
      }

  override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    if (matchesSocket(sslSocket)) {
      // Enable session ticket extensions.
      Conscrypt.setUseSessionTickets(sslSocket, true)

      // Enable ALPN.
      val names = Platform.alpnProtocolNames(protocols).toTypedArray()
      // The names come from Platform.alpnProtocolNames, which turns the Protocol list into the
      // strings sent in the handshake.
      Conscrypt.setApplicationProtocols(sslSocket, names)
    }
  }

  /**
   * This depends only on whether Conscrypt is available on the platform, not on any particular
   * socket.
   */
  override fun isSupported(): Boolean = ConscryptPlatform.isSupported

  companion object {
    val FACTORY: Factory = object : Factory {
      // This matches only when ConscryptPlatform.isSupported is true and the socket is a Conscrypt socket.
      override fun matchesSocket(sslSocket: SSLSocket): Boolean = ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

      override fun create(sslSocket: SSLSocket): SocketAdapter =
          ConscryptSocketAdapter()
    }
  }
}
