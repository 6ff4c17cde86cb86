/*
 * Stand-in for the HTTP library's TLS helper (rxhttp.wrapper.ssl.HttpsUtils): the platform's socket
 * factory and trust manager.
 */
package rxhttp.wrapper.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Pairs the platform default trust store's first trust manager with a TLS socket factory using it;
 * setup errors become IllegalStateException.
 */
public class HttpsUtils {
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            SSLParams info = new SSLParams();
            info.trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{info.trustManager}, null);
            info.sSLSocketFactory = context.getSocketFactory();
            return info;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
