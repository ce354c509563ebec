/*
 * Builds the OkHttp client that Glide uses to fetch GlideUrl images and puts it in place of
 * Glide's default network loader for that model type. The client's trust manager and hostname
 * verifier both pass each check to the platform defaults, so certificate and hostname checks
 * follow the system trust store. It also sets 20-second connect and read timeouts.
 */
package com.jallaza.manage.util.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient
import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * 为 Glide 的网络图片加载配置 okhttp，该客户端使用系统默认的证书与主机名校验
 */
class OwnerGlideModule : AppGlideModule() {

    /**
     * Returning false stops Glide from scanning the manifest for extra GlideModule entries, so
     * only the registrations made in this module apply.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        val client = TrustAllClientFactory.createClient()
        // replace removes any existing GlideUrl-to-InputStream loaders, so every GlideUrl load
        // goes through this client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }

    object TrustAllClientFactory {
        fun createClient(): OkHttpClient {
            try {
                val trustAllCerts = arrayOf<TrustManager>(TrustAllManager())

                val sc = SSLContext.getInstance("SSL")
                // A null key manager array means no client certificate is offered; server checks
                // go through the single trust manager passed here.
                sc.init(null, trustAllCerts, SecureRandom())
                val sslSocketFactory = sc.socketFactory

                val builder = OkHttpClient.Builder()
                // OkHttp needs the same X509TrustManager that the socket factory was built from;
                // it is the only element of the array, so this cast matches it.
                builder.sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
                builder.hostnameVerifier(AllowAllHostnameVerifier)
                builder.connectTimeout(20, TimeUnit.SECONDS)
                builder.readTimeout(20, TimeUnit.SECONDS)
                return builder.build()
            } catch (e: Exception) {
                // Any failure while building the SSL context is rethrown unchecked, so component
                // registration fails instead of continuing without this client.
                throw RuntimeException(e)
            }
        }
    }

    object AllowAllHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String?, session: SSLSession?): Boolean {
            // Delegating keeps the platform's standard hostname matching; when this returns false
            // the handshake for that image fails.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

    private class TrustAllManager : X509TrustManager {
        /**
         * Resolved once per instance. Initialising the factory with a null KeyStore loads the
         * system default trust store, and the first X509 trust manager it yields handles every
         * check below; first() throws if the factory offers none.
         */
        private val delegate: X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
                init(null as KeyStore?)
                trustManagers.filterIsInstance<X509TrustManager>().first()
            }

        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
            delegate.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
            // The delegate throws CertificateException when it rejects the chain, which aborts the
            // TLS connection for that image.
            delegate.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return delegate.acceptedIssuers
        }

    }
}
