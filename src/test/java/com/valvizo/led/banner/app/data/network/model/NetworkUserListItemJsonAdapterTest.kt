/*
 * Checks Moshi's generated adapter for NetworkUserListItem against JSON built from snake_case
 * keys. It covers a list round trip that must skip an unknown field, and the exact messages for a
 * missing and for a null required property.
 */
package com.valvizo.led.banner.app.data.network.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class NetworkUserListItemJsonAdapterTest {
    private val moshi = Moshi.Builder().build()
    private val adapter = moshi.adapter(NetworkUserListItem::class.java)
    /**
     * These are the JSON names in the declared order of the properties. The round-trip comparison
     * in readsAndWritesAListOfUsers only holds if the adapter writes keys in this same order.
     */
    private val keys = listOf(
        "avatar_url", "events_url", "followers_url", "following_url", "gists_url", "gravatar_id", "html_url",
        "id", "login", "node_id", "organizations_url", "received_events_url", "repos_url", "site_admin",
        "starred_url", "subscriptions_url", "type", "url",
    )

    /**
     * Builds one user object. id and site_admin are written as bare JSON values, and every other
     * key gets the string "login/key", such as "octocat/avatar_url", so each value names its own
     * field.
     */
    private fun user(login: String, id: Int, admin: Boolean) = keys.joinToString(",", "{", "}") {
        "\"$it\":" + when (it) {
            "id" -> "$id"
            "site_admin" -> "$admin"
            else -> "\"$login/$it\""
        }
    }

    @Test
    fun readsAndWritesAListOfUsers() {
        // The toString text shows the generated adapter wrapped in nullSafe.
        assertEquals("GeneratedJsonAdapter(NetworkUserListItem).nullSafe()", adapter.toString())
        val listAdapter = moshi.adapter<List<NetworkUserListItem>>(
            Types.newParameterizedType(List::class.java, NetworkUserListItem::class.java),
        )
        val first = user("octocat", 1, false)
        // dropLast(1) removes the first object's closing brace so that an unknown "score" key,
        // holding a nested object and array, lands inside that object. The adapter must skip the
        // whole value.
        val json = "[${first.dropLast(1)},\"score\":{\"a\":[1]}},${user("hubot", 2, true)}]"

        val users = listAdapter.fromJson(json)!!

        assertEquals(listOf("octocat/login", "hubot/login"), users.map { it.login })
        assertEquals(2, users[1].id)
        assertEquals(true, users[1].siteAdmin)
        assertEquals("octocat/avatar_url", users[0].avatarUrl)
        assertEquals("hubot/url", users[1].url)
        // Writing the first user back must give exactly its original text without "score": the
        // unknown key is dropped and the key order is kept.
        assertEquals(first, adapter.toJson(users[0]))
    }

    @Test
    fun failsOnMissingAndNullProperties() {
        // id and login are present and the other sixteen are missing, yet the message names
        // avatarUrl, the first property in declaration order.
        val missing = assertThrows(JsonDataException::class.java) { adapter.fromJson("{\"id\":5,\"login\":\"a\"}") }
        assertEquals("Required value 'avatarUrl' (JSON name 'avatar_url') missing at \$", missing.message)
        val nulled = assertThrows(JsonDataException::class.java) {
            // Only the quoted node_id value becomes null, so the error path points at $.node_id.
            adapter.fromJson(user("a", 1, false).replace("\"a/node_id\"", "null"))
        }
        assertEquals("Non-null value 'nodeId' (JSON name 'node_id') was null at \$.node_id", nulled.message)
    }
}
