/*
 * Carries one user's data, with middle name, surname, orders and required list allowed to be null.
 */
package ru.telretor.app.data.model

import com.google.gson.annotations.SerializedName
import ru.telretor.app.domain.model.UserStatus

data class UserDTO (
    val id: Int,
    val name: String,
    val middleName: String?,
    val surname: String?,
    val status: UserStatus,
    val phone: String,
    var orders: List<OrderDto>?,
    val debit: Int,
    @SerializedName(value="has_bank_card")
    val hasBankCard: Boolean,
    val required: List<String>?
)
