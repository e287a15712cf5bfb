/*
 * Wraps one UserDTO in a client property, matching the shape of ResponseFinishOrder.
 */
package ru.telretor.app.data.model.response

import ru.telretor.app.data.model.UserDTO

data class ResponseUser (
        val client: UserDTO
)
