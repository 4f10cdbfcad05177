package analytics

// The list a content click was made in, as reported to analytics.
typealias AnalyticsSource = ContentType
