/*
 * Models reader colour presets as a closed set of three variants that share background and text
 * colours, so a when over Preset can cover every case.
 */
package app.fenrania.presets

sealed class Preset {
    abstract val backgroundColor: HexColor
    abstract val textColor: HexColor

    data class DefaultPreset(
        override val backgroundColor: HexColor,
        override val textColor: HexColor
    ) : Preset()

    data class PremiumPreset(
        override val backgroundColor: HexColor,
        override val textColor: HexColor
    ) : Preset()

    data class LockedPreset(
        override val backgroundColor: HexColor,
        override val textColor: HexColor
    ) : Preset()
}
