/*
 * Three top-level steps, seen from Java as DownloadFeatureKt: createDownloadFeature builds the
 * work component, getApiHolder takes its workerProvider holder, and getDownloadApi reads the
 * DownloadApi from that holder.
 */
@file:JvmName("DownloadFeatureKt")

package app.download.work

import android.content.Context
import api.Database2
import app.di.graph.AppComponent
import app.feature.AnalyticsTracker
import contextapi.Analytics
import lazy.ApiHolder
import network.DownloadApi

/**
 * Builds a new component on each call.
 */
fun createDownloadFeature(
    context: Context,
    analytics: Analytics,
    appComponent: AppComponent,
    database: Database2,
    analyticsTracker: AnalyticsTracker,
): WorkerProviderHolder = DaggerWorkComponent.factory().create(context, analytics, appComponent, database, analyticsTracker)

fun getApiHolder(holder: WorkerProviderHolder): ApiHolder<DownloadApi> = holder.workerProvider

fun getDownloadApi(holder: ApiHolder<DownloadApi>): DownloadApi = holder.get()
