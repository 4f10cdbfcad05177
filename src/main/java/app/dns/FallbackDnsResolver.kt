/*
 * Resolves a hostname by trying strategies in order, each used only when the one before it
 * returned nothing. The order is OkHttp's system Dns, then DnsJavaResolver, then
 * InetAddress.getAllByName, and finally a fixed literal address for API hosts. Each failure is
 * logged and treated as an empty list, so lookup never throws and may return an empty list.
 */
package app.dns

import okhttp3.Dns
import timber.log.Timber
import java.net.InetAddress

class FallbackDnsResolver : Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        val system = runCatching { Dns.SYSTEM.lookup(hostname) }
            .onFailure { Timber.Forest.e(it, "") }
            .getOrElse { emptyList() }

        // The variable holds the system result whenever that result is non-empty; dnsjava is only
        // consulted when it is empty.
        val dnsJava = if (system.isEmpty()) {
            DnsJavaResolver.lookup(hostname)
        } else {
            system
        }

        val result = (if (dnsJava.isEmpty()) {
            runCatching { InetAddress.getAllByName(hostname).toList() }
                .onFailure { Timber.Forest.e(it, "") }
                .getOrElse { emptyList() }
        } else {
            dnsJava
        }).ifEmpty {
            // Last resort for the API host: a fixed backup address
            if (hostname.contains("api.backend.example")) {
                // getAllByName on an IP literal only checks its format and performs no network
                // lookup.
                runCatching {
                    InetAddress.getAllByName("203.0.113.10").toList()
                }.onFailure { Timber.Forest.e(it, "") }.getOrElse { emptyList() }
            } else {
                emptyList()
            }
        }

        // An empty result is still returned, so callers see an empty list rather than an
        // exception.
        if (result.isEmpty()) {
            Timber.Forest.tag("dns").e(
                null as Throwable?,
                "Failed to resolve $hostname even with fallback"
            )
        }

        return result
    }
}
