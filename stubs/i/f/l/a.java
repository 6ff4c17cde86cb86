/*
 * Stand-in for the HTTP library's TLS helper (i.f.l.a): the platform's socket factory and trust
 * manager.
 */
package i.f.l;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class a {
    public static class c_2 {
        public SSLSocketFactory a;
        public X509TrustManager b;
    }

    public static c_2 c() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            c_2 info = new c_2();
            info.b = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{info.b}, null);
            info.a = context.getSocketFactory();
            return info;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
