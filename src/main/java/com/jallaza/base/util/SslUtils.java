/*
 * Builds a TLS SSLSocketFactory whose shared trust manager checks server certificate chains
 * against the platform's default trust store. Each server check looks up the system
 * X509TrustManager again.
 */
package com.jallaza.base.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

  public static final X509TrustManager trustManager = new X509TrustManager() {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
        throws CertificateException {
      // Any CertificateException from the system check propagates and rejects the handshake. This
      // includes failing to obtain a system manager.
      systemTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return new X509Certificate[0];
    }
  };

  // the platform's default trust manager, used to validate server certificates
  private static X509TrustManager systemTrustManager() throws CertificateException {
    try {
      TrustManagerFactory factory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory load the platform's default trusted certificates.
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (GeneralSecurityException e) {
      throw new CertificateException(e);
    }
    // Reached only when the factory yields no X509TrustManager.
    throw new CertificateException("No system X509TrustManager available");
  }

  public static SSLSocketFactory createSslSocketFactory() {
    SSLSocketFactory sslSocketFactory = null;
    try {
      SSLContext sc = SSLContext.getInstance("TLS");
      // A null key manager array means no client certificate is offered.
      sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
      sslSocketFactory = sc.getSocketFactory();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Returns null when creating or initialising the SSLContext fails, so callers must check the
    // result.
    return sslSocketFactory;
  }
}
