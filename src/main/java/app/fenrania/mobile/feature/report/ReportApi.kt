package app.fenrania.mobile.feature.report

import systembar.ReportComponent

/** The report feature's API in the app's registry; it builds the report screen's component. */
interface ReportApi : ReportComponent.BuilderProvider
