/*
 * A decimal cache size paired with its unit; nothing here converts between units.
 */
package size

import java.math.BigDecimal

data class CacheSize(val value: BigDecimal, val unit: SizeUnit)

enum class SizeUnit { KB, MB, GB }
