/*
 * Groups task calls on the IseeApi service: cancelling a task, listing drivers, loads and vehicle
 * VINs, reading the latest notice and the order detail, counting unread notices and marking one
 * read. Each method builds the service through RetrofitManager, composes
 * RxUtils.ioToMainTransformer and subscribes a ResponseObserver. That observer is built with true
 * for cancel, drivers and loads, and with false for the rest. Success and error are forwarded to
 * the caller's ResultCallback only when it is not null. The class holds no state.
 */
package app.api.account;

import com.selbelia.isee.app.entity.request.CancelTaskRequest;
import com.selbelia.isee.app.entity.request.ReadNoticeRequest;
import com.selbelia.isee.app.entity.request.TaskLoadListRequest;
import com.selbelia.isee.app.entity.request.UnreadNoticeRequest;
import com.selbelia.isee.app.entity.result.Driver;
import com.selbelia.isee.app.entity.result.TaskLatestNotice;
import com.selbelia.isee.app.entity.result.TaskLoad;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.IseeApi;
import app.callback.Callbacks;
import app.manager.RetrofitManager;
import app.util.RxUtils;
import app.observer.ResponseObserver;

public class TaskRemote implements Callbacks {

    /**
     * Cancels a task through the deleteTask endpoint, sending the cancel reason and image URLs with
     * the task id and VIN.
     */
    public void cancelTask(int taskId, String vin, String cancelReason, List<String> imageUrls, ResultCallback<Boolean> resultCallback) {
        // The four values go into CancelTaskRequest in the method's own order; an empty or null
        // image list is passed on without a check.
        RetrofitManager.getInstance().create(IseeApi.class).deleteTask(new CancelTaskRequest(taskId, vin, cancelReason, imageUrls))
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<Boolean>(true) {

            @Override
            public void onSuccess(Boolean result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    /**
     * Same getAllDrivers call and true observer flag as TaskDetailRemote.getDrivers, so both
     * return the same List of Driver for a phone.
     */
    public void getDriverList(String phone, ResultCallback<List<Driver>> resultCallback) {
        RetrofitManager.getInstance().create(IseeApi.class).getAllDrivers(phone)
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<List<Driver>>(true) {

            @Override
            public void onSuccess(List<Driver> result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    public void getLatestNotice(String vin, int taskId, ResultCallback<TaskLatestNotice> resultCallback) {
        // Here vin comes before taskId, the reverse of getTaskLoadList, so argument order must
        // follow each method's signature.
        RetrofitManager.getInstance().create(IseeApi.class).getLatestNotice(vin, taskId)
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<TaskLatestNotice>(false) {
            @Override
            public void onError(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }

            @Override
            public void onSuccess(TaskLatestNotice result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    public void getTaskLoadList(int taskId, String vin, ResultCallback<List<TaskLoad>> resultCallback) {
        // TaskLoadListRequest takes taskId then vin; TransportWeightRemote.getTaskLoadList sends
        // the same request but builds its observer with false instead of true.
        RetrofitManager.getInstance().create(IseeApi.class).getLoadList(new TaskLoadListRequest(taskId, vin))
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<List<TaskLoad>>(true) {
            @Override
            public void onError(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }

            @Override
            public void onSuccess(List<TaskLoad> result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    public void getTaskOrderDetail(String vin, int taskId, ResultCallback<TaskOrderDetail> resultCallback) {
        // Identical to TaskOrderRemote.getTaskOrderDetail: vin and taskId go straight to
        // getTaskOrder with a false observer.
        RetrofitManager.getInstance().create(IseeApi.class).getTaskOrder(vin, taskId)
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<TaskOrderDetail>(false) {

            @Override
            public void onSuccess(TaskOrderDetail result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }

    public void getTaskVins(int taskId, ResultCallback<List<String>> resultCallback) {
        // Only the task id is sent; the reply is a list of VIN strings passed on as received.
        RetrofitManager.getInstance().create(IseeApi.class).getVehicleListByTaskId(taskId)
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<List<String>>(false) {
            @Override
            public void onError(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }

            @Override
            public void onSuccess(List<String> result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * The single task id is wrapped in a mutable ArrayList, because the request takes a list of
     * task ids.
     */
    public void getUnreadNoticeCount(int userId, String vin, int taskId, ResultCallback<Integer> resultCallback) {
        // For taskId 42 the request carries the list [42], with the id boxed to Integer; the
        // result is one Integer for that single task.
        RetrofitManager.getInstance().create(IseeApi.class).getUnreadNoticeCount(new UnreadNoticeRequest(userId, vin, new ArrayList<>(Collections.singletonList(taskId))))
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<Integer>(false) {
            @Override
            public void onError(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }

            @Override
            public void onSuccess(Integer result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Marks one notice as read for the user; the notice id goes in a one-element list built by an
     * anonymous subclass.
     */
    public void markNoticeRead(int userId, int noticeId, ResultCallback<Boolean> resultCallback) {
        // ReadNoticeRequest takes the user id and a list of notice ids; here it always gets one
        // id, so marking several notices needs one call each.
        RetrofitManager.getInstance().create(IseeApi.class).readNotice(
                new ReadNoticeRequest(userId, new ArrayList<Integer>() {
                    {
                        // The instance initializer adds the notice id right after construction, so
                        // the list always holds exactly one item.
                        add(noticeId);
                    }
                }))
                .compose(RxUtils.ioToMainTransformer()).subscribe(new ResponseObserver<Boolean>(false) {

            // The Boolean reply is forwarded without inspection, so a false value still arrives
            // through onSuccess, not onError.
            @Override
            public void onSuccess(Boolean result) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onError(errorMsg);
                }
            }
        });
    }
}
