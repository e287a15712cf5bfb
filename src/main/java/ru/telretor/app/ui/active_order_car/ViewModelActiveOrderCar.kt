/*
 * Drives the active-car-order screen by exposing the user and a ticking order snapshot, and by
 * turning UI actions into drive or park requests, a user refresh or navigation. Each successful
 * response that carries an order restarts the handler from that order, so the timer and cost are
 * resynced to server values. Errors are passed to setError. The handler is built with the view
 * model and starts ticking at once, and ticking is stopped by an explicit action or in onCleared.
 */
package ru.telretor.app.ui.active_order_car

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.repository.RepositoryUser
import ru.telretor.app.domain.usecase.UseCaseToDrive
import ru.telretor.app.domain.usecase.UseCaseToPark
import ru.telretor.app.ui.active_order_car.model.ActiveOrderCarAction
import ru.telretor.app.ui.common.ObtainEvent
import ru.telretor.app.ui.common.ViewModelBase
import ru.telretor.app.ui.navigation.NavigatorApp

@HiltViewModel
class ViewModelActiveOrderCar @Inject constructor(
    private val repositoryUser: RepositoryUser,
    private val useCaseToPark: UseCaseToPark,
    private val useCaseToDrive: UseCaseToDrive,
    private val navigatorApp: NavigatorApp
) : ViewModelBase(), ObtainEvent<ActiveOrderCarAction> {

    val user = repositoryUser.user

    /**
     * The `!!` throws if the user or their order is null at creation, so this screen needs an
     * active order already loaded. The constructor seeds the snapshot, and apply starts ticking
     * from the same order.
     */
    private val activeOrderInfoHandler =
        ActiveOrderInfoHandler(user.value?.order!!).apply {
            startComputingOrderInfo(user.value?.order!!)
        }
    val orderInfo = activeOrderInfoHandler.orderInfo

    override fun obtainEvent(action: ActiveOrderCarAction) {
        when (action) {
            is ActiveOrderCarAction.ToDrive -> toDrive(action.orderId)
            is ActiveOrderCarAction.ToPark -> toPark(action.orderId)
            ActiveOrderCarAction.OpenFinishScreen -> navigatorApp.openFinishOrderScreen()
            ActiveOrderCarAction.OpenUserAccountScreen -> navigatorApp.openUserAccountScreen()
            ActiveOrderCarAction.ClearError -> clearError()
            ActiveOrderCarAction.UpdateUser -> updateUser()
            // Ticking stops here, and the screen keeps showing the last snapshot until a later
            // response restarts it.
            ActiveOrderCarAction.StopUpdateOrderInfo -> activeOrderInfoHandler.stopAllActions()
        }
    }

    private fun toDrive(orderId: Int) {
        viewModelScope.launch {
            // The loading state wraps the request on both the success path and the error path.
            startLoading()
            val response = useCaseToDrive(orderId)

            // A success without an order leaves the current ticking as it is.
            if (response is ApiResultSuccess) {
                response.data.order?.let { order ->
                    activeOrderInfoHandler.startComputingOrderInfo(order)
                }
            }

            if (response is ApiResultError) {
                setError(response.error)
            }
            stopLoading()
        }
    }

    /**
     * This mirrors toDrive but calls the park use case, so both paths resync the snapshot the same
     * way.
     */
    private fun toPark(orderId: Int) {
        viewModelScope.launch {
            startLoading()
            val response = useCaseToPark(orderId)

            if (response is ApiResultSuccess) {
                response.data.order?.let { order ->
                    activeOrderInfoHandler.startComputingOrderInfo(order)
                }
            }

            if (response is ApiResultError) {
                setError(response.error)
            }
            stopLoading()
        }
    }

    private fun updateUser() {
        viewModelScope.launch {
            // No loading state; an error is shown, and the info stays as it was when ticking stopped.
            val response = repositoryUser.getUser()
            // A fresh user order restarts ticking from the server's timer and cost.
            if (response is ApiResultSuccess) {
                response.data.order?.let { order ->
                    activeOrderInfoHandler.startComputingOrderInfo(order)
                }
            }
            if (response is ApiResultError) {
                setError(response.error)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The handler's scope is not tied to viewModelScope, so without this call its ticking job
        // would outlive the view model.
        activeOrderInfoHandler.stopAllActions()
    }
}
