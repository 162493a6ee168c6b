/*
 * Outcomes of a premium invitation-code request, read by JSON name, each bound to a string
 * resource.
 */
package com.lorrenia.response

import app.json.JsonName
import com.lorrenia.R

/**
 * messageId is an R.string id; for example, DUPLICATE carries
 * premium_toast_already_received_benefit.
 */
enum class PremiumInvitationResultResponse(val messageId: Int) {

    @JsonName("SUCCESS")
    SUCCESS(R.string.premium_toast_success),

    @JsonName("SELF")
    SELF(R.string.premium_toast_self_invitation_code),

    @JsonName("INVALID")
    INVALID(R.string.premium_toast_invalid_invitation_code),

    @JsonName("EMPTY")
    EMPTY(R.string.premium_toast_empty_invitation_code),

    @JsonName("DUPLICATE")
    DUPLICATE(R.string.premium_toast_already_received_benefit)
}
