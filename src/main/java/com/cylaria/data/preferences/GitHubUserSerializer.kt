/*
 * Converts GitHubUser values to and from any kotlinx.serialization format, using the snake_case
 * key names listed in the descriptor. The descriptor fixes nine element indices, and
 * childSerializers, deserialize and serialize must all use that same index order. Decoding accepts
 * elements in whatever order the decoder reports them, records each index it sees in a bit mask,
 * and fails if id, login or avatar_url never arrived. Encoding always writes the three required
 * fields and leaves out a null optional field unless the encoder asks for defaults to be written.
 * The file-level suppression lets the code call throwMissingFieldException, which the library
 * marks internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.preferences

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object GitHubUserSerializer : GeneratedSerializer<GitHubUser> {

    /**
     * Element order here defines the indices 0 to 8 used everywhere below; isOptional = true lets
     * the five nullable fields be absent from the input without failing decoding.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cylaria.data.preferences.GitHubUser") {
        element<Long>(elementName = "id", isOptional = false)
        element<String>(elementName = "login", isOptional = false)
        element<String?>(elementName = "name", isOptional = true)
        element<String?>(elementName = "email", isOptional = true)
        element<String>(elementName = "avatar_url", isOptional = false)
        element<String?>(elementName = "bio", isOptional = true)
        element<Int?>(elementName = "public_repos", isOptional = true)
        element<Int?>(elementName = "followers", isOptional = true)
        element<Int?>(elementName = "following",isOptional = true)
    }

    /**
     * Position in this array must match the descriptor index: for example, slot 4 is a non-null
     * String serializer because index 4 is avatar_url.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        Long.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer(),
        String.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): GitHubUser {
        val descriptor = this.descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)

        // The name and id start at placeholder values; a GitHubUser is only built once the mask
        // check confirms every required field was decoded.
        var id = 0L
        var login: String? = null
        var name: String? = null
        var email: String? = null
        var avatarUrl: String? = null
        var bio: String? = null
        var publicRepos: Int? = null
        var followers: Int? = null
        var following: Int? = null

        // Loop flag; it is cleared only when the decoder reports DECODE_DONE.
        var shouldDecode = true
        // Bit mask of the elements present in the input
        var seenMask = 0

        while (shouldDecode) {
            // decodeElementIndex returns the next index present in the input or DECODE_DONE, so
            // fields can arrive in any order; an index outside 0 to 8 throws
            // UnknownFieldException.
            when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> shouldDecode = false
                0 -> {
                    id = compositeDecoder.decodeLongElement(descriptor, 0)
                    seenMask = seenMask or 0x1
                }
                1 -> {
                    login = compositeDecoder.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 0x2
                }
                2 -> {
                    // An explicit null in the input still sets bit 0x4, so "present but null" and
                    // "absent" both leave name null here.
                    name = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), name)
                    seenMask = seenMask or 0x4
                }
                3 -> {
                    email = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), email)
                    seenMask = seenMask or 0x8
                }
                4 -> {
                    avatarUrl = compositeDecoder.decodeStringElement(descriptor, 4)
                    seenMask = seenMask or 0x10
                }
                5 -> {
                    bio = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), bio)
                    seenMask = seenMask or 0x20
                }
                6 -> {
                    publicRepos = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), publicRepos)
                    seenMask = seenMask or 0x40
                }
                7 -> {
                    followers = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, Int.serializer(), followers)
                    seenMask = seenMask or 0x80
                }
                8 -> {
                    following = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, Int.serializer(), following)
                    seenMask = seenMask or 0x100
                }
                else -> throw UnknownFieldException(i)
            }
        }
        // The structure is closed before the required-field check. For example, input holding only
        // id and login gives seenMask 0x3; 0x3 and 0x13 is 0x3, not 0x13, so the check below
        // throws and reports avatar_url as missing.
        compositeDecoder.endStructure(descriptor)
        // id, login and avatar_url are required (bits 0x1, 0x2 and 0x10).
        if (seenMask and 0x13 != 0x13) throwMissingFieldException(seenMask, 0x13, descriptor)
        // The !! operators cannot fail here, because bits 0x2 and 0x10 are set only after a
        // non-null string was assigned to login and avatarUrl.
        return GitHubUser(id, login!!, name, email, avatarUrl!!, bio, publicRepos, followers, following)
    }

    /**
     * Elements are written in descriptor index order, so formats that preserve order emit the same
     * key sequence as the descriptor.
     */
    override fun serialize(encoder: Encoder, value: GitHubUser) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)

        // Required fields are written unconditionally, with no default check.
        compositeEncoder.encodeLongElement(descriptor, 0, value.id)
        compositeEncoder.encodeStringElement(descriptor, 1, value.login)
        // A null optional field is skipped unless the encoder asks for default values to be
        // encoded; a non-null value is always written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.name != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.name)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.email != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.email)
        }
        compositeEncoder.encodeStringElement(descriptor, 4, value.avatarUrl)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.bio != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.bio)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.publicRepos != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.publicRepos)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.followers != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 7, Int.serializer(), value.followers)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.following != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 8, Int.serializer(), value.following)
        }

        // endStructure must follow the last element so the encoder can close the object.
        compositeEncoder.endStructure(descriptor)
    }
}
