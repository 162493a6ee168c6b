/*
 * Holds an invitation status whose JSON fields may be absent. The public getters replace a missing
 * value with 0L for the numbers and an empty string for the text, so callers never deal with null.
 */
package com.lorrenia.response

import app.json.JsonName

data class PremiumInvitationStatusResponse(
    @JsonName("totalCount")
    private val _totalCount: Long?,
    @JsonName("expireTimestamp")
    private val _expireTimestamp: Long?,
    @JsonName("invitationCode")
    private val _invitationCode: String?,
    @JsonName("invitationMessage")
    private val _invitationMessage: String?,
) {
    val totalCount: Long
        get() = _totalCount ?: 0L
    val expireTimestamp: Long
        get() = _expireTimestamp ?: 0L
    val invitationCode: String
        get() = _invitationCode.orEmpty()
    val invitationMessage: String
        get() = _invitationMessage.orEmpty()
}
