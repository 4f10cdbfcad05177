package app.content.mappers

import app.content.authors.AuthorsRepository
import app.content.mapping.toDomain
import app.fenrania.common.models.content.track.TrackAudioDto
import app.fenrania.common.models.content.track.TrackTextDto
import app.fenrania.common.models.content.track.TrackVideoDto
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackAudioEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackTextEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackVideoEntity
import track.TrackAudio
import track.TrackText
import track.TrackVideo

class TracksMapper(
    private val authorsRepository: AuthorsRepository
) {
    suspend fun mapTracksAudio(dtos: List<TrackAudioDto>): List<TrackAudio> {
        // Authors are fetched once per call rather than once per element, so mapping n tracks
        // costs a single repository call; the fetch still happens when the list is empty.
        val authors = authorsRepository.getAuthors()
        // The result keeps the input order and size: three DTOs give three tracks.
        return dtos.map { dto ->
            dto.toDomain(authors)
        }
    }

    suspend fun mapTracksAudioEntity(entities: List<StoryTrackAudioEntity>): List<TrackAudio> {
        val authors = authorsRepository.getAuthors()
        return entities.map { entity ->
            entity.toDomain(authors)
        }
    }

    suspend fun mapTracksText(dtos: List<TrackTextDto>): List<TrackText> {
        val authors = authorsRepository.getAuthors()
        return dtos.map { dto ->
            dto.toDomain(authors)
        }
    }

    suspend fun mapTracksTextEntity(entities: List<StoryTrackTextEntity>): List<TrackText> {
        val authors = authorsRepository.getAuthors()
        return entities.map { entity ->
            entity.toDomain(authors)
        }
    }

    suspend fun mapTracksVideo(dtos: List<TrackVideoDto>): List<TrackVideo> {
        val authors = authorsRepository.getAuthors()
        return dtos.map { dto ->
            dto.toDomain(authors)
        }
    }

    suspend fun mapTracksVideoEntity(entities: List<StoryTrackVideoEntity>): List<TrackVideo> {
        val authors = authorsRepository.getAuthors()
        return entities.map { entity ->
            entity.toDomain(authors)
        }
    }
}
