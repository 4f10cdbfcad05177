package theater

import systembar.ReportComponent

/** Key of the report feature in the root component's map; its value is the report component. */
interface TheaterApi : ReportComponent.BuilderProvider
