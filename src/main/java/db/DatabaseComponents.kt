package db

import android.content.Context
import android.view.ContextThemeWrapper
import app.analytics.AnalyticsSubcomponent
import app.context.di.ContextHolderFactory
import app.context.di.ContextServiceFactory
import app.context.di.EventFactory
import app.image.loader.GlideImageLoader
import image.ImageLoader
import ui.toast.ToastNotifier

/** Builds the UI-kit core component (the AnalyticsSubcomponent key): text, dates, messages and images. */
object DatabaseComponents {
    fun builder() = this

    fun create(context: Context): AnalyticsSubcomponent = object : AnalyticsSubcomponent {
        private val messageResolver = ContextServiceFactory.newInstance(ContextHolderFactory.newInstance(context), context)
        private val messageFormatter = EventFactory.newInstance()
        // Messages are formatted with the app's theme: an application context has none (the rating's icon colour is a theme attribute).
        private val messageDisplayer = ToastNotifier(ContextThemeWrapper(context, app.ui.R.style.Theme_Uikit))
        private val imageLoader: ImageLoader = GlideImageLoader(context)

        override fun getMessageResolver() = messageResolver

        override fun getMessageFormatter() = messageFormatter

        override fun getMessageDisplayer() = messageDisplayer

        override fun getImageLoader() = imageLoader
    }
}
