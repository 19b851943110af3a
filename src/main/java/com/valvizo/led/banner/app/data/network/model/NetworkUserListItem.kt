package com.valvizo.led.banner.app.data.network.model

import com.squareup.moshi.JsonClass

/**
 * A user in GitHub's user list; Moshi reads and writes it with NetworkUserListItemJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class NetworkUserListItem(
    val avatarUrl: String,
    val eventsUrl: String,
    val followersUrl: String,
    val followingUrl: String,
    val gistsUrl: String,
    val gravatarId: String,
    val htmlUrl: String,
    val id: Int,
    val login: String,
    val nodeId: String,
    val organizationsUrl: String,
    val receivedEventsUrl: String,
    val reposUrl: String,
    val siteAdmin: Boolean,
    val starredUrl: String,
    val subscriptionsUrl: String,
    val type: String,
    val url: String,
)
