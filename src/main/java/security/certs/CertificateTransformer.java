package security.certs;

import java.security.cert.X509Certificate;

/**
 * A CertificateTransformer maps an [X509Certificate] to another certificate.
 */
public interface CertificateTransformer {
    /**
     * May return the same or a different certificate; callers should not assume identity.
     */
    X509Certificate transform(X509Certificate subject);
}
