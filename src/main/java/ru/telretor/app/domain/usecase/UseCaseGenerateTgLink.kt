/*
 * Builds a Telegram profile link by appending the name unchanged.
 */
package ru.telretor.app.domain.usecase

class UseCaseGenerateTgLink {

    operator fun invoke(tgName: String) = "https://t.me/$tgName"

}
