/*
 * Translates voice genders between the DTO and domain enums and offers a lookup by name.
 */
package app.content.mapping

import app.fenrania.common.models.content.VoiceGenderDto
import app.download2.VoiceGender

/**
 * Keys match the domain constants' names.
 */
val gendersByName = mapOf(
    "MALE" to VoiceGender.MALE,
    "FEMALE" to VoiceGender.FEMALE
)

fun VoiceGenderDto.toDomain() = when (this) {
    VoiceGenderDto.Male -> VoiceGender.MALE
    VoiceGenderDto.Female -> VoiceGender.FEMALE
}

fun VoiceGender.toDto() = when (this) {
    VoiceGender.MALE -> VoiceGenderDto.Male
    VoiceGender.FEMALE -> VoiceGenderDto.Female
}
