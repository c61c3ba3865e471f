package socket.tls

import network.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import socket.tls.Platform
import org.conscrypt.Conscrypt
import socket.tls.LazySocketAdapter.Factory
import javax.net.ssl.SSLSocket

internal class ConscryptSocketAdapter : SocketAdapter {

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
      when {
        // Non-Conscrypt sockets report null without calling into Conscrypt.
        matchesSocket(
            sslSocket
        ) -> Conscrypt.getApplicationProtocol(sslSocket)
        else -> null
      }

  override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    // Only Conscrypt sockets get session tickets and ALPN; other sockets are left unchanged.
    if (matchesSocket(sslSocket)) {
      // Enable session ticket extensions.
      Conscrypt.setUseSessionTickets(sslSocket, true)

      // Enable ALPN.
      val names = Platform.alpnProtocolNames(protocols).toTypedArray()
      Conscrypt.setApplicationProtocols(sslSocket, names)
    }
  }

  override fun isSupported(): Boolean = ConscryptPlatform.e

  companion object {
    val FACTORY: Factory = object : Factory {
      // This matches only when ConscryptPlatform.e is true and the socket is a Conscrypt socket.
      override fun matchesSocket(sslSocket: SSLSocket): Boolean = ConscryptPlatform.e && Conscrypt.isConscrypt(sslSocket)

      override fun newSocketAdapter(sslSocket: SSLSocket): SocketAdapter =
          ConscryptSocketAdapter()
    }
  }
}
