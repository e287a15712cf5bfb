/*
 * Enumerates the account lifecycle states, each paired with its own equality predicate.
 */
package ru.telretor.app.domain.model

enum class UserStatus {
    NO_AUTHED,
    NEW,
    ON_CHECK,
    NEED_DOCS,
    ACTIVE,
    BLOCKED,
    /**
     * This semicolon ends the constant list and is required before member functions.
     */
    ;

    /**
     * Each predicate below checks one exact constant; NO_AUTHED stands for the not-logged-in
     * state.
     */
    fun isNoAuthed() = this == NO_AUTHED
    fun isNew() = this == NEW
    fun isOnCheck() = this == ON_CHECK
    fun isNeedDocs() = this == NEED_DOCS
    fun isActive() = this == ACTIVE
    fun isBlocked() = this == BLOCKED
}
