package app.download

import size.CacheSize
import size.SizeUnit
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Converts a byte count to a size in GB or MB (rounded to two decimals) when that value
 * exceeds one, otherwise to a size in KB.
 *
 * @param bytes The number of bytes to convert.
 * @return The size value together with its unit.
 */
fun format(bytes: Long): CacheSize {
    // Converted once so the GB, MB and KB divisions all run on exact decimals rather than
    // truncating Long division.
    val bytesBigDecimal = BigDecimal(bytes)
    val oneGB = BigDecimal(1024 * 1024 * 1024)
    val oneMB = BigDecimal(1024 * 1024)

    val gb = bytesBigDecimal.divide(oneGB, 2, RoundingMode.HALF_UP)
    val mb = bytesBigDecimal.divide(oneMB, 2, RoundingMode.HALF_UP)

    val (value, unit) = when {
        // Strictly greater, so exactly 1.00 GB falls through to MB; for example 1536 MiB gives
        // 1.50 GB.
        gb > BigDecimal.ONE -> gb to SizeUnit.GB

        mb > BigDecimal.ONE -> mb to SizeUnit.MB

        else -> {
            // Division by 1024 always terminates, so this unscaled divide never throws for a
            // non-terminating quotient.
            val kb = bytesBigDecimal.divide(BigDecimal(1024))
            kb.setScale(2, RoundingMode.HALF_UP) to SizeUnit.KB
        }
    }
    return CacheSize(value, unit)
}
