/*
 * Wraps one UserDTO in a client property, the same shape as ResponseUser.
 */
package ru.telretor.app.data.model.response

import ru.telretor.app.data.model.UserDTO

data class ResponseFinishOrder(
        val client: UserDTO
)
