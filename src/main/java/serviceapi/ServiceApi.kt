package serviceapi

import servicedelegate.ServiceDelegate

/** What a [servicedelegate.BaseService] runs: its delegates. */
interface ServiceApi {
    fun delegates(): Set<ServiceDelegate>
}
