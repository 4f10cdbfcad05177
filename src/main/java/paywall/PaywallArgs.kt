package paywall

/** What the paywall is opened with; the player opens the default promo. */
sealed class PaywallArgs {
    class Default : PaywallArgs()
}
