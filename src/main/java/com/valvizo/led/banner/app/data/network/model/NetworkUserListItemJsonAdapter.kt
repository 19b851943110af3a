/*
 * Converts between JSON objects with snake_case keys and NetworkUserListItem instances through
 * Moshi. fromJson reads the object once, matches each key to a position in options, and decodes
 * its value with one of three shared delegate adapters. It builds the item only after the object
 * is closed, so all eighteen properties must have appeared. toJson writes all eighteen keys in a
 * fixed order with the same delegates. Because options and the when-branches in fromJson are tied
 * by position, adding or reordering a key means changing both together.
 */
package com.valvizo.led.banner.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NetworkUserListItemJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUserListItem>() {
    /**
     * selectName returns a key's position in this table, so "avatar_url" is 0, "id" is 7,
     * "site_admin" is 13 and "url" is 17, and these are the indexes the when-branches in fromJson
     * switch on.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "avatar_url",
        "events_url",
        "followers_url",
        "following_url",
        "gists_url",
        "gravatar_id",
        "html_url",
        "id",
        "login",
        "node_id",
        "organizations_url",
        "received_events_url",
        "repos_url",
        "site_admin",
        "starred_url",
        "subscriptions_url",
        "type",
        "url",
    )

    /**
     * One String delegate serves all sixteen string properties; "avatarUrl" is only passed to the
     * adapter lookup, and the same instance decodes and encodes every string field.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "avatarUrl",
    )

    /**
     * Delegate for the primitive int type, used only for the "id" key.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id",
    )

    /**
     * Delegate for the primitive boolean type, used only for the "site_admin" key.
     */
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "siteAdmin",
    )

    /**
     * Each field is held in a nullable local so that a key that was never seen can be told apart
     * from a decoded value. A JSON null under a known key throws unexpectedNull at once, while an
     * absent key throws missingProperty only after the whole object has been read. Example: {"id":
     * 5, "login": "a"} decodes id and login, then fails on avatar_url, the first missing property
     * in constructor order.
     */
    override fun fromJson(reader: JsonReader): NetworkUserListItem {
        reader.beginObject()
        var avatarUrl: String? = null
        var eventsUrl: String? = null
        var followersUrl: String? = null
        var followingUrl: String? = null
        var gistsUrl: String? = null
        var gravatarId: String? = null
        var htmlUrl: String? = null
        var id: Int? = null
        var login: String? = null
        var nodeId: String? = null
        var organizationsUrl: String? = null
        var receivedEventsUrl: String? = null
        var reposUrl: String? = null
        var siteAdmin: Boolean? = null
        var starredUrl: String? = null
        var subscriptionsUrl: String? = null
        var type: String? = null
        var url: String? = null

        // If a key appears twice, its branch overwrites the local, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> avatarUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("avatarUrl", "avatar_url", reader)
                1 -> eventsUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("eventsUrl", "events_url", reader)
                2 -> followersUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("followersUrl", "followers_url", reader)
                3 -> followingUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("followingUrl", "following_url", reader)
                4 -> gistsUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("gistsUrl", "gists_url", reader)
                5 -> gravatarId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("gravatarId", "gravatar_id", reader)
                6 -> htmlUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("htmlUrl", "html_url", reader)
                7 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                8 -> login = stringAdapter.fromJson(reader) ?: throw unexpectedNull("login", "login", reader)
                9 -> nodeId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("nodeId", "node_id", reader)
                10 -> organizationsUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("organizationsUrl", "organizations_url", reader)
                11 -> receivedEventsUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("receivedEventsUrl", "received_events_url", reader)
                12 -> reposUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("reposUrl", "repos_url", reader)
                13 -> siteAdmin = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("siteAdmin", "site_admin", reader)
                14 -> starredUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("starredUrl", "starred_url", reader)
                15 -> subscriptionsUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("subscriptionsUrl", "subscriptions_url", reader)
                16 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                17 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // endObject runs before construction so the reader is left just after this object, which
        // an enclosing array or object reader depends on.
        reader.endObject()

        // The elvis checks run in argument order, so when several keys are absent the error names
        // the earliest one in this list.
        return NetworkUserListItem(
            avatarUrl = avatarUrl ?: throw missingProperty("avatarUrl", "avatar_url", reader),
            eventsUrl = eventsUrl ?: throw missingProperty("eventsUrl", "events_url", reader),
            followersUrl = followersUrl ?: throw missingProperty("followersUrl", "followers_url", reader),
            followingUrl = followingUrl ?: throw missingProperty("followingUrl", "following_url", reader),
            gistsUrl = gistsUrl ?: throw missingProperty("gistsUrl", "gists_url", reader),
            gravatarId = gravatarId ?: throw missingProperty("gravatarId", "gravatar_id", reader),
            htmlUrl = htmlUrl ?: throw missingProperty("htmlUrl", "html_url", reader),
            id = id ?: throw missingProperty("id", "id", reader),
            login = login ?: throw missingProperty("login", "login", reader),
            nodeId = nodeId ?: throw missingProperty("nodeId", "node_id", reader),
            organizationsUrl = organizationsUrl ?: throw missingProperty("organizationsUrl", "organizations_url", reader),
            receivedEventsUrl = receivedEventsUrl ?: throw missingProperty("receivedEventsUrl", "received_events_url", reader),
            reposUrl = reposUrl ?: throw missingProperty("reposUrl", "repos_url", reader),
            siteAdmin = siteAdmin ?: throw missingProperty("siteAdmin", "site_admin", reader),
            starredUrl = starredUrl ?: throw missingProperty("starredUrl", "starred_url", reader),
            subscriptionsUrl = subscriptionsUrl ?: throw missingProperty("subscriptionsUrl", "subscriptions_url", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            url = url ?: throw missingProperty("url", "url", reader),
        )
    }

    /**
     * Every property is written, in the same order as options. A null value is rejected by the
     * exception below, so callers that need nullable output wrap the adapter with nullSafe, as its
     * message says.
     */
    override fun toJson(writer: JsonWriter, value: NetworkUserListItem?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("avatar_url")
        stringAdapter.toJson(writer, value.avatarUrl)
        writer.name("events_url")
        stringAdapter.toJson(writer, value.eventsUrl)
        writer.name("followers_url")
        stringAdapter.toJson(writer, value.followersUrl)
        writer.name("following_url")
        stringAdapter.toJson(writer, value.followingUrl)
        writer.name("gists_url")
        stringAdapter.toJson(writer, value.gistsUrl)
        writer.name("gravatar_id")
        stringAdapter.toJson(writer, value.gravatarId)
        writer.name("html_url")
        stringAdapter.toJson(writer, value.htmlUrl)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("login")
        stringAdapter.toJson(writer, value.login)
        writer.name("node_id")
        stringAdapter.toJson(writer, value.nodeId)
        writer.name("organizations_url")
        stringAdapter.toJson(writer, value.organizationsUrl)
        writer.name("received_events_url")
        stringAdapter.toJson(writer, value.receivedEventsUrl)
        writer.name("repos_url")
        stringAdapter.toJson(writer, value.reposUrl)
        writer.name("site_admin")
        booleanAdapter.toJson(writer, value.siteAdmin)
        writer.name("starred_url")
        stringAdapter.toJson(writer, value.starredUrl)
        writer.name("subscriptions_url")
        stringAdapter.toJson(writer, value.subscriptionsUrl)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * A fixed label that does not depend on any value.
     */
    override fun toString(): String = "GeneratedJsonAdapter(NetworkUserListItem)"
}
