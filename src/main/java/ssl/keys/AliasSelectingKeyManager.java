/*
 * Key manager that wraps another X509ExtendedKeyManager and lets a PrivateKeyStrategy pick the
 * client or server alias. Each choose method gets candidate aliases from the delegate and maps
 * each one to a PrivateKeyDetails holding its key type and certificate chain. It then hands that
 * map, with the connection's SSLParameters, to the strategy and returns the strategy's answer.
 * Alias lists, certificate chains and private keys all come straight from the delegate, so the key
 * material for any chosen alias is looked up there.
 */
package ssl.keys;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509ExtendedKeyManager;

import org.apache.hc.core5.ssl.PrivateKeyDetails;
import org.apache.hc.core5.ssl.PrivateKeyStrategy;

public final class AliasSelectingKeyManager extends X509ExtendedKeyManager {
    public final PrivateKeyStrategy strategy;
    public final X509ExtendedKeyManager delegate;

    public AliasSelectingKeyManager(X509ExtendedKeyManager delegate, PrivateKeyStrategy strategy) {
        this.delegate = delegate;
        this.strategy = strategy;
    }

    @Override
    public final String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {

        // Raw map from alias to PrivateKeyDetails. An alias listed under several key types keeps
        // only the last one: with keyTypes [RSA, EC] and alias k under both, k maps to EC.
        HashMap aliasDetails = new HashMap();
        for (String keyType : keyTypes) {
            String[] clientAliases = delegate.getClientAliases(keyType, issuers);
            // A null alias list from the delegate adds nothing. If every key type returns null,
            // the strategy receives an empty map.
            if (clientAliases != null) {
                for (String alias : clientAliases) {
                    X509Certificate[] certificateChain = delegate.getCertificateChain(alias);

                    aliasDetails.put(alias, new PrivateKeyDetails(keyType, certificateChain));
                }
            }
        }

        // This stays null when the socket is not an SSLSocket, a null socket included, and the
        // strategy is then called with null parameters.
        SSLParameters sslParameters = null;

        if (socket instanceof SSLSocket) {
            sslParameters = ((SSLSocket) socket).getSSLParameters();
        }

        return strategy.chooseAlias(aliasDetails, sslParameters);
    }

    @Override
    public final String chooseEngineClientAlias(String[] keyTypes, Principal[] issuers, SSLEngine engine) {

        HashMap aliasDetails = new HashMap();

        for (String keyType : keyTypes) {
            String[] clientAliases = delegate.getClientAliases(keyType, issuers);
            if (clientAliases != null) {
                for (String alias : clientAliases) {
                    X509Certificate[] certificateChain = delegate.getCertificateChain(alias);

                    aliasDetails.put(alias, new PrivateKeyDetails(keyType, certificateChain));
                }
            }
        }

        // The engine must be non-null, because its parameters are always read.
        return strategy.chooseAlias(aliasDetails, engine.getSSLParameters());
    }

    @Override
    public final String chooseEngineServerAlias(String keyType, Principal[] issuers, SSLEngine engine) {
        HashMap aliasDetails = new HashMap();
        // Server selection has one key type only, so every alias maps to that type.
        String[] serverAliases = delegate.getServerAliases(keyType, issuers);
        if (serverAliases != null) {
            for (String alias : serverAliases) {
                X509Certificate[] certificateChain = delegate.getCertificateChain(alias);
                aliasDetails.put(alias, new PrivateKeyDetails(keyType, certificateChain));
            }
        }

        return strategy.chooseAlias(aliasDetails , engine.getSSLParameters());
    }

    @Override
    public final String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        HashMap aliasDetails = new HashMap();
        String[] serverAliases = delegate.getServerAliases(keyType, issuers);
        if (serverAliases != null) {
            for (String alias : serverAliases) {
                X509Certificate[] certificateChain = delegate.getCertificateChain(alias);
                aliasDetails.put(alias, new PrivateKeyDetails(keyType, certificateChain));
            }
        }

        // Same rule as the client socket path: parameters are read only when the socket is an
        // SSLSocket.
        SSLParameters sslParameters = null;
        if (socket instanceof SSLSocket) {
             sslParameters = ((SSLSocket) socket).getSSLParameters();
        }

        return strategy.chooseAlias(aliasDetails, sslParameters);
    }

    /**
     * The remaining methods pass each call straight to the delegate.
     */
    @Override
    public final X509Certificate[] getCertificateChain(String alias) {
        return delegate.getCertificateChain(alias);
    }

    @Override
    public final String[] getClientAliases(String keyType, Principal[] issuers) {
        return delegate.getClientAliases(keyType, issuers);
    }

    @Override
    public final PrivateKey getPrivateKey(String alias) {
        return delegate.getPrivateKey(alias);
    }

    @Override
    public final String[] getServerAliases(String keyType, Principal[] issuers) {
        return delegate.getServerAliases(keyType, issuers);
    }
}
