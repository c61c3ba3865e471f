/*
 * Tests AndroidCertificateChainCleaner against a stub trust manager reached through
 * X509TrustManagerExtensions. With an untrusting stub, the test expects clean to fail with an
 * SSLPeerUnverifiedException that carries the stub's CertificateException as its cause, along with
 * that exception's message. With a trusting stub, clean should return the chain it was given. The
 * test then checks equality between cleaners built on the same and on different trust managers.
 */
package socket.tls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 36, socket/tls: the Android certificate chain cleaner turns the platform's trust answer into OkHttp's. */
@RunWith(RobolectricTestRunner.class)
public class TlsJobsTest {

    /** A trust manager that the platform's X509TrustManagerExtensions can use: it trusts no chain, or any. */
    public static final class TrustManager implements X509TrustManager {
        private final boolean trusts;

        TrustManager(boolean trusts) {
            this.trusts = trusts;
        }

        /**
         * The host-taking form, separate from the interface's two-argument one: it rejects every
         * chain when trusts is false, and otherwise returns the given chain as a list.
         */
        public List<X509Certificate> checkServerTrusted(X509Certificate[] chain, String authType, String host) throws CertificateException {
            if (!trusts) {
                // The host goes into the message, so the test can check that the text reaches the
                // caller's exception unchanged.
                throw new CertificateException("no trust anchor for " + host);
            }
            return java.util.Arrays.asList(chain);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    @Test
    public void anUntrustedChainIsAPeerUnverifiedErrorCarryingTheCause() throws Exception {
        TrustManager untrusting = new TrustManager(false);
        AndroidCertificateChainCleaner cleaner = new AndroidCertificateChainCleaner(untrusting, new X509TrustManagerExtensions(untrusting));
        try {
            // An empty chain suffices here, because the untrusting stub throws before it looks at
            // the certificates.
            cleaner.clean(Collections.emptyList(), "news.example");
            fail("an untrusted chain was cleaned");
        } catch (SSLPeerUnverifiedException e) {
            assertEquals("no trust anchor for news.example", e.getMessage());
            assertTrue(e.getCause() instanceof CertificateException);
        }

        TrustManager trusting = new TrustManager(true);
        AndroidCertificateChainCleaner trusted = new AndroidCertificateChainCleaner(trusting, new X509TrustManagerExtensions(trusting));
        // The trusting stub lists an empty array as an empty list, which equals
        // Collections.emptyList().
        assertEquals(Collections.emptyList(), trusted.clean(Collections.emptyList(), "news.example"));
        // Cleaners are equal when they hold the same trust manager.
        assertTrue(trusted.equals(new AndroidCertificateChainCleaner(trusting, new X509TrustManagerExtensions(trusting))));
        // The cleaner built on the untrusting stub holds a different trust manager instance, so
        // the two cleaners differ.
        assertFalse(trusted.equals(cleaner));
    }
}
