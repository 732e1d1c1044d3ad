/*
 * Trust manager that wraps another X509TrustManager and asks a TrustStrategy first when checking
 * server chains. A true answer from the strategy ends the check and the chain is accepted.
 * Otherwise the delegate's check runs and any CertificateException it throws propagates. Client
 * checks and accepted issuers come from the delegate alone.
 */
package ssl.keys;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import org.apache.hc.core5.ssl.TrustStrategy;

public final  class StrategyTrustManager implements X509TrustManager  {
    public final X509TrustManager delegate;
    public final TrustStrategy trustStrategy;

    public StrategyTrustManager(X509TrustManager delegate, TrustStrategy trustStrategy) {
        this.delegate = delegate;
        this.trustStrategy = trustStrategy;
    }

    @Override
    public  final  void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Client chains never reach the strategy.
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public  final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The strategy may accept the chain on its own; otherwise the delegate decides
        if  (trustStrategy.isTrusted(chain, authType)) {
           return;
        }
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
