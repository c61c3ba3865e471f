package socket.tls

import okhttp3.internal.platform.android.AndroidSocketAdapter
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

// Only the socket class is handed to the base adapter; the other classes are accepted but unused.
internal class JdkPlatform(
  sslSocketClass: Class<in SSLSocket>,
  sslSocketFactoryClass: Class<in SSLSocketFactory>,
  paramsClass: Class<*>
) : AndroidSocketAdapter(sslSocketClass) {

  companion object
}
