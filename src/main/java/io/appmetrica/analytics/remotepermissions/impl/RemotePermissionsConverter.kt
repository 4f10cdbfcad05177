/*
 * Converts the permissions model to and from its protobuf message, encoding each permission string
 * as UTF-8 bytes.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

class RemotePermissionsConverter : ProtobufConverter<RemotePermissions, PermissionsProto> {

    /**
     * A null permissions array becomes an empty set, and duplicate entries collapse in the set.
     */
    override fun toModel(value: PermissionsProto) = RemotePermissions(
        permissions = value.permissions?.map { permission ->
            permission.toString(Charsets.UTF_8)
        }?.toSet() ?: setOf()
    )

    override fun fromModel(value: RemotePermissions) = PermissionsProto().apply {
        permissions = value.permissions.map { permission ->
            permission.toByteArray(Charsets.UTF_8)
        }.toTypedArray()
    }
}
