/*
 * Acts as an OkHttp Dns that resolves names through dnsjava. On the first lookup it replaces
 * dnsjava's process-wide default resolver with an ExtendedResolver that combines the system
 * resolver and two fixed public servers. Every lookup then goes through Address.getAllByName, and
 * any Throwable is logged and turned into an empty list.
 */
package app.dns

import okhttp3.Dns
import org.xbill.DNS.Address
import org.xbill.DNS.ExtendedResolver
import org.xbill.DNS.Lookup
import org.xbill.DNS.Resolver
import org.xbill.DNS.SimpleResolver
import timber.log.Timber
import java.net.InetAddress

object DnsJavaResolver : Dns {

    @Volatile
    private var initialized = false

    private fun initResolvers() {
        // Once the flag is set, later lookups skip building the resolvers and reuse the global
        // default installed earlier.
        if (initialized) return

        val systemResolver = Lookup.getDefaultResolver()
        val googleResolver = SimpleResolver("8.8.8.8")
        val googleSecondaryResolver = SimpleResolver("8.8.4.4")

        val extendedResolver = ExtendedResolver(
            arrayOf<Resolver>(systemResolver, googleResolver, googleSecondaryResolver)
        )

        // This changes the default for every dnsjava Lookup in the process, not just the ones made
        // through this object.
        Lookup.setDefaultResolver(extendedResolver)
        initialized = true
    }

    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            initResolvers()
            val addresses = Address.getAllByName(hostname)
            listOf(*addresses)
        } catch (t: Throwable) {
            Timber.Forest.e(t, "dnsjava failed to resolve $hostname")
            // An empty result instead of an exception lets FallbackDnsResolver move on to its next
            // strategy.
            emptyList()
        }
    }
}
