package com.jalrofen.zerotracecleaner.supernova

/**
 * What the subscription check by email shows: the email kept on this device (null when none is
 * linked) and the state of its last check.
 */
data class SupernovaEntitlementState(
    val email: String? = null,
    val status: Status = Status.NONE
) {
    enum class Status { NONE, CHECKING, ACTIVE, INACTIVE, INVALID_EMAIL, NO_CONNECTION, TIMEOUT, SERVER_ERROR, MALFORMED }
}
