/*
 * Sets ALPN on BouncyCastle JSSE sockets and reads back the negotiated protocol. FACTORY matches a
 * socket only when the BouncyCastle platform is supported and the socket is a BCSSLSocket, and
 * then creates a new adapter for it. Unlike the other adapters, it sets no session ticket option.
 */
package socket.tls

import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import org.bouncycastle.jsse.BCSSLParameters
import org.bouncycastle.jsse.BCSSLSocket
import okhttp3.internal.platform.android.DeferredSocketAdapter.Factory
import javax.net.ssl.SSLSocket

internal class BouncyCastleSocketAdapter : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // The cast assumes a BCSSLSocket, and an empty protocol is reported as null.
    return (sslSocket as BCSSLSocket).applicationProtocol.takeIf { !it.isNullOrEmpty() }
  }

  override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    // Sockets of any other kind are left untouched.
    if (matchesSocket(sslSocket)) {
      sslSocket as BCSSLSocket
      // Enable ALPN.
      val parameters: BCSSLParameters = sslSocket.parameters
      parameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
      // The protocol list takes effect only once the changed parameters are written back to the
      // socket.
      sslSocket.parameters = parameters
    }
  }

  override fun isSupported(): Boolean = BouncyCastlePlatform.isSupported

  companion object {

    val FACTORY: Factory = object : Factory {
      override fun matchesSocket(sslSocket: SSLSocket): Boolean = BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket

      override fun create(sslSocket: SSLSocket): SocketAdapter =
          BouncyCastleSocketAdapter()
    }
  }
}
