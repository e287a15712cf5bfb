/*
 * Snapshot of an account: identity, contact phone, status, debit, bank-card flag and required
 * photo types.
 */
package ru.telretor.app.domain.model

import ru.telretor.app.ui.common.photo.PhotoType

/**
 * Only order is var, defaulting to null, so it can be set after construction.
 */
data class User(
    val id: Int,
    val name: String,
    val middleName: String?,
    val surname: String?,
    val status: UserStatus,
    val phone: String,
    var order: Order? = null,
    val debit: Int,
    val hasBankCard: Boolean,
    val required: Set<PhotoType>,
)
