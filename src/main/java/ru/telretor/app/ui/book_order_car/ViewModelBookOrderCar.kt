/*
 * Runs the booked-car-order screen: actions from the UI arrive through obtainEvent and are routed
 * to use cases, the user repository, the order handler or the navigator. At construction it takes
 * the order from the current user and gives it to BookOrderInfoHandler with a callback that
 * re-fetches the user; orderInfo just exposes that handler's flow. Network actions show loading,
 * then set an error or navigate on success. The handler's work is stopped on StopUpdateOrderInfo
 * and again in onCleared.
 */
package ru.telretor.app.ui.book_order_car

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.OrderInfo
import ru.telretor.app.domain.repository.RepositoryUser
import ru.telretor.app.domain.usecase.UseCaseFinishOrder
import ru.telretor.app.domain.usecase.UseCaseGoToInspection
import ru.telretor.app.ui.book_order_car.model.BookOrderCarAction
import ru.telretor.app.ui.book_order_car.model.BookOrderInfoHandler
import ru.telretor.app.ui.common.ObtainEvent
import ru.telretor.app.ui.common.ViewModelBase
import ru.telretor.app.ui.navigation.NavigatorApp

@HiltViewModel
class ViewModelBookOrderCar @Inject constructor(
    private val useCaseGoToInspection: UseCaseGoToInspection,
    private val repositoryUser: RepositoryUser,
    private val useCaseFinishOrder: UseCaseFinishOrder,
    private val navigatorApp: NavigatorApp
) : ViewModelBase(),
    ObtainEvent<BookOrderCarAction> {

    val user = repositoryUser.user
    private val bookOrderHandler: BookOrderInfoHandler

    val orderInfo: StateFlow<OrderInfo>

    init {
        // The current user must already hold a non-null order when this view model is built;
        // otherwise the !! throws and construction fails.
        val order = user.value?.order!!
        bookOrderHandler = BookOrderInfoHandler(
            order,
            { repositoryUser.getUser() }
        )
        orderInfo = bookOrderHandler.orderInfo
    }


    override fun obtainEvent(action: BookOrderCarAction) {
        when (action) {
            is BookOrderCarAction.FinishOrder -> {
                finish(action.orderId)
            }

            is BookOrderCarAction.GoToInspection -> {
                goToInspection(orderId = action.orderId)
            }

            BookOrderCarAction.UpdateUser -> {
                updateUser()
            }

            BookOrderCarAction.ClearError -> {
                clearError()
            }

            // Updates begin only when the screen sends StartUpdateOrderInfo, because init creates
            // the handler without starting them.
            BookOrderCarAction.StartUpdateOrderInfo -> {
                bookOrderHandler.startUpdateOrderInfo()
            }

            BookOrderCarAction.StopUpdateOrderInfo -> {
                bookOrderHandler.stopAllActions()
            }

            BookOrderCarAction.OpenUserAccountScreen -> {
                navigatorApp.openUserAccountScreen()
            }
        }
    }

    private fun goToInspection(orderId: Int) {
        viewModelScope.launch {
            startLoading()
            val result = useCaseGoToInspection(orderId)
            // A result that is neither ApiResultError nor ApiResultSuccess only toggles loading,
            // with no error and no navigation.
            if (result is ApiResultError) {
                setError(result.error)
            } else if (result is ApiResultSuccess) {
                navigatorApp.openInspectionOrderCarScreen()
            }
            stopLoading()
        }
    }

    private fun finish(orderId: Int) {
        viewModelScope.launch {
            startLoading()
            // The order is finished with an empty list as the second argument.
            val result = useCaseFinishOrder(orderId, listOf())
            if (result is ApiResultError) {
                stopLoading()
                setError(result.error)
            } else if (result is ApiResultSuccess) {
                stopLoading()
                navigatorApp.openViewingCarsScreen()
            }
        }
    }

    private fun updateUser() {
        viewModelScope.launch {
            // The value returned by getUser is not used here.
            repositoryUser.getUser()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the handler when the view model is cleared, even if the screen never sent
        // StopUpdateOrderInfo.
        bookOrderHandler.stopAllActions()
    }
}
