/*
 * Verifies and rebuilds a server certificate chain through Android's X509TrustManagerExtensions,
 * turning a failed check into SSLPeerUnverifiedException. Two cleaners count as equal only when
 * they wrap the same trust manager instance.
 */
package socket.tls

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class AndroidCertificateChainCleaner(
  val trustManager: X509TrustManager,
  val trustManagerExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {

  @Throws(SSLPeerUnverifiedException::class)
  override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
    try {
      val certificates = (chain as List<X509Certificate>).toTypedArray()
      // The platform check gets the chain as an X509 array, the fixed auth type RSA and the
      // hostname, and its returned chain is what the caller receives.
      return trustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname)
    } catch (e: CertificateException) {
      val exception = SSLPeerUnverifiedException(e.message)
      exception.initCause(e)
      throw exception
    }
  }

  override fun equals(other: Any?): Boolean {
    return other is AndroidCertificateChainCleaner && other.trustManager === trustManager
  }

  /**
   * Hashing by the trust manager's identity matches equals, which compares that same reference
   * with ===.
   */
  override fun hashCode(): Int = System.identityHashCode(trustManager)
}
