/*
 * Creates Screen commands that leave the app: notification settings, a share chooser, store pages,
 * a URL view, an email draft and a themed Custom Tab. Most are IntentAction objects pairing a key
 * with createIntent, so no Intent exists until createIntent is called; the Custom Tab is a
 * TabAction exposing its url and a styled CustomTabsIntent.
 */
package app.navigation.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import app.resources.R
import app.theme.R as ThemeR
import app.ui.ext.resolveColorAttr

class ExternalDestinationCommandsFactory(private val context: Context) {

    fun getNotificationSettingsCommand(): Screen = NotificationSettingsAction()

    fun getShareChooserCommand(id: String, title: String): Screen {
        return ShareTextAction(id, title)
    }

    fun getRateAppCommand(): Screen {
        // The key is the package name; the Context passed to createIntent is ignored and the
        // factory's own context builds the intent.
        val action = object : IntentAction {
            override val key: String = context.packageName
            override fun createIntent(context: Context): Intent = createRateAppIntent()
        }
        return action
    }

    // Falls back to the web store page when nothing handles the market link
    private fun createRateAppIntent(): Intent {
        var intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=${context.packageName}"))
        // The query runs each time createIntent is called, so the choice reflects the apps
        // installed at that moment.
        if (context.packageManager.queryIntentActivities(intent, 0).isEmpty()) {
            intent = intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}"))
        }
        return intent
    }

    fun getSubscriptionManagementCommand(skuId: String): Screen = SubscriptionsAction(skuId)

    fun getCustomTabDestination(url: String): Screen = CustomTabAction(url)

    fun getViewUrlCommand(url: String): Screen {
        return object : IntentAction {
            override val key: String = url
            override fun createIntent(context: Context): Intent =
                Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
        }
    }

    fun getComposeMessageCommand(email: String): Screen {
        return object : IntentAction {
            override val key: String = email
            override fun createIntent(context: Context): Intent =
                Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:$email"))
        }
    }

    private companion object
}

private class NotificationSettingsAction : IntentAction {
    override val key: String = "KEY_NOTIFICATION_SETTINGS"
    override fun createIntent(context: Context): Intent {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context; EXTRA_APP_PACKAGE is
        // added only from Android O onward.
        return Intent()
            .setAction("android.settings.APP_NOTIFICATION_SETTINGS")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("app_package", context.packageName)
            .putExtra("app_uid", context.applicationInfo.uid).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }
    }
}

private class ShareTextAction(override val key: String, private val title: String) : IntentAction {
    override fun createIntent(context: Context): Intent {
        val shareIntent = Intent(Intent.ACTION_SEND)
        with(shareIntent) {
            putExtra(
                Intent.EXTRA_TEXT,
                context.getString(R.string.share_app_text, title, "https://play.google.com/store/apps/details?id=${context.packageName}")
            )
            type = "text/plain"
        }
        return Intent.createChooser(shareIntent, null)
    }
}
/**
 * The key is the skuId, but the URL uses only the package name, so every skuId opens the same
 * page.
 */
private class SubscriptionsAction(override val key: String) : IntentAction {
    override fun createIntent(context: Context): Intent {
        val url = "https://play.google.com/store/account/subscriptions?package=${context.packageName}"
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }
}

private class CustomTabAction(private val link: String) : TabAction {
    override val key: String
        get() = link

    override fun url() = link
    override fun createCustomTabsIntent(context: Context): CustomTabsIntent {
        // This one colour, taken from the theme of the Context given here, tints the toolbar, the
        // navigation bar and its divider.
        val tintColor = context.resolveColorAttr(ThemeR.attr.toolbarColor)
        val schemeParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(tintColor)
            .setNavigationBarColor(tintColor)
            .setNavigationBarDividerColor(tintColor)
            .build()
        return CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(schemeParams)
            .build()
    }
}
