/*
 * Sends test push requests and asks for a vehicle's latest message and unread count. Both queries
 * use a second id that queryStatus stores in vin. queryStatus should be called before lockVehicle
 * or unlockVehicle, because until then vin is null. Results go to the remote-control view, and
 * failures leave the view unchanged.
 */
package com.jallaza.owner.presenter;

import com.jallaza.base.util.RxSchedulers;
import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.RemoteControlContract;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.IotMessage;
import com.jallaza.owner.model.entity.PushTestMqttMsgRequest;
import com.jallaza.owner.model.session.UserSession;

public class IotPresenter extends BasePresenter<RemoteControlContract.RemoteControlView> implements RemoteControlContract.RemoteControlPresenter {
    private String vin;

    @Override
    public void sendCommand(int type) {
        // Every command type is sent with the driver uuid from UserSession.
        PushTestMqttMsgRequest request = new PushTestMqttMsgRequest();
        request.setUserUUID(UserSession.getDriverUuid());
        // Types 0 and 1 send a CIRCLE fence that is incomplete or complete. Types 2 and 3 set a
        // message type instead. Any other value returns here, and nothing is sent.
        switch (type) {
            case 0:
                request.setComplete(false);
                request.setFenceType("CIRCLE");
                break;
            case 1:
                request.setComplete(true);
                request.setFenceType("CIRCLE");
                break;
            case 2:
                request.setType("UNEXCEPT_MOVE");
                break;
            case 3:
                request.setType("THEFT");
                break;
            default:
                return;
        }
        // Both outcomes are ignored, so the caller gets no feedback from sendCommand.
        addDisposable(ApiClient.pushTestMqttMessage(request)
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void handleError(ErrorResult errorResult) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                }));
    }

    @Override
    public void queryStatus(String uuid) {
        // Only stores the value. It is read later as the second argument of lockVehicle and
        // unlockVehicle.
        vin = uuid;
    }

    @Override
    public void lockVehicle(final String vehicleVin) {
        // Fetches the latest IotMessage for vehicleVin together with the stored vin.
        addDisposable(ApiClient.getLatestMessage(vehicleVin, vin)
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<IotMessage>() {
                    @Override
                    public void handleError(ErrorResult errorResult) {
                    }

                    @Override
                    public void onNext(IotMessage iotMessage) {
                        // vehicleVin is captured as final so the callback can tell the view which
                        // vehicle the message belongs to.
                        view.showMessage(vehicleVin, iotMessage);
                    }
                }));
    }

    @Override
    public void unlockVehicle(final String vehicleVin) {
        // Fetches an unread count and passes it to the view as the status shown for vehicleVin.
        addDisposable(ApiClient.countUnreadByType(vehicleVin, vin)
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<Integer>() {
                    @Override
                    public void handleError(ErrorResult errorResult) {
                    }

                    @Override
                    public void onNext(Integer status) {
                        view.showCommandResult(vehicleVin, status);
                    }
                }));
    }
}
