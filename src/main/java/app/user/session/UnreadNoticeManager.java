/*
 * Keeps the unread notice count for the current user and vehicle in a singleton field.
 * fetchUnreadCount asks the server for the count using the token's user id and the vehicle VIN. It
 * then stores the answer, broadcasts it as a NoticeUnreadCountChangeEvent through EventBusUtils,
 * and calls back.
 */
package app.user.session;

import app.api.IseeApi;
import app.manager.RetrofitManager;
import app.net.ResponseObserver;
import app.user.session.callback.ResultCallback;
import app.util.EventBusUtils;
import app.util.RxUtils;

import com.selbelia.isee.app.entity.event.NoticeUnreadCountChangeEvent;
import com.selbelia.isee.app.entity.request.AllUnreadNoticeRequest;
import com.selbelia.isee.app.entity.result.TokenUserInfo;
import com.selbelia.isee.app.entity.result.VehicleInfo;

public class UnreadNoticeManager {
    /**
     * Holds the last value from the server or from setUnreadCount; getUnreadCount never triggers a
     * fetch.
     */
    public int unreadCount;

    public static class UnreadNoticeManagerHolder {
        public static final UnreadNoticeManager INSTANCE = new UnreadNoticeManager();

        public static UnreadNoticeManager getInstance() {
            return INSTANCE;
        }
    }

    public static UnreadNoticeManager getInstance() {
        return UnreadNoticeManagerHolder.getInstance();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Replaces the kept count; null clears it to 0 until the next fetchUnreadCount answers.
     */
    public void setUnreadCount(Integer count) {
        unreadCount = count == null ? 0 : count;
    }

    public void fetchUnreadCount(ResultCallback<Integer> callback) {
        // Without a token, token info or vehicle info, the method returns before any request and
        // the callback is never called, so callers must not wait on it.
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        TokenUserInfo tokenUserInfo = UserSession.getInstance().getTokenInfo();
        if (tokenUserInfo == null) {
            return;
        }
        int userId = tokenUserInfo.getId();
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }
        String vin = vehicleInfo.getVin();
        AllUnreadNoticeRequest request = new AllUnreadNoticeRequest(userId, vin);
        RetrofitManager.getInstance()
                .create(IseeApi.class)
                .getAllUnreadNoticeCount(request)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<Integer>(false) {
                    @Override
                    public void onMessageError(String message) {
                        if (callback != null) {
                            callback.onError(message);
                        }
                    }

                    @Override
                    public void onDataReceived(Integer data) {
                        unreadCount = data;
                        // The event is posted before the callback runs, so bus subscribers and the
                        // caller see the same stored count.
                        EventBusUtils.post(new NoticeUnreadCountChangeEvent(unreadCount));
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
    }
}
