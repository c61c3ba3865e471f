/*
 * Configures TLS sockets through the platform's android.net.ssl.SSLSockets API: it turns on
 * session tickets, sets the ALPN protocol list and reads the negotiated protocol back. isSupported
 * allows the adapter only on Android at SDK 29 or later, and configureTlsExtensions has to run
 * before the handshake for ALPN to take effect.
 */
package socket.tls

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import java.io.IOException
import javax.net.ssl.SSLSocket

@SuppressLint("NewApi")
internal class AndroidSocketAdapter : SocketAdapter {

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(
    sslSocket
  )

  @SuppressLint("NewApi")
  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // An empty or null negotiated protocol is reported as null, so callers can treat it as no
    // protocol negotiated.
    return sslSocket.applicationProtocol.takeIf { !it.isNullOrEmpty() }
  }

  @SuppressLint("NewApi")
  override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    // Enable session ticket extensions.
    try {
      SSLSockets.setUseSessionTickets(sslSocket, true)

      // Enable ALPN.
      val sslParameters = sslSocket.sslParameters
      sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
      // The parameters object is changed and then assigned back, because changes to the copy don't
      // reach the socket until it is written back.
      sslSocket.sslParameters = sslParameters
    } catch (e: IllegalArgumentException) {
      // An IllegalArgumentException from the platform becomes an IOException, so callers deal with
      // it as a connection failure.
      throw IOException("Android internal error", e)
    }
  }

  override fun isSupported(): Boolean = SdkCheck.isAndroid29OrLater()
  
  object SdkCheck {
    fun isAndroid29OrLater(): Boolean = when {
      // This is true only when Platform.isAndroid holds and the SDK is Q (29) or later.
      Platform.isAndroid -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
      else -> false
    }
  }
}
