/*
 * Declares the business endpoints as a Retrofit interface, with every path under one shared
 * service prefix and every response wrapped in CommonAppJsonResult around the payload type. The
 * calls cover notices and unread counts, history, today and future dispatch tasks, vehicle
 * self-check and its exceptions, battery exchange stations and records, shift handover, load
 * pictures and weights, version checks, feedback and the latest install link. Requests are keyed
 * by a phone number, a vin, a user id or a task id, sent as JSON bodies, form fields or query
 * parameters depending on the endpoint. Each method sends its request only once its Observable is
 * subscribed.
 */
package app.api;

import com.selbelia.isee.app.entity.request.AddTransportWeightRequest;
import com.selbelia.isee.app.entity.request.AllUnreadNoticeRequest;
import com.selbelia.isee.app.entity.request.AppLatestVersionLinkRequest;
import com.selbelia.isee.app.entity.request.CancelTaskRequest;
import com.selbelia.isee.app.entity.request.ChangeShiftReceiveRequest;
import com.selbelia.isee.app.entity.request.ChangeShiftSendRequest;
import com.selbelia.isee.app.entity.request.HistoryDispatchTaskListRequest;
import com.selbelia.isee.app.entity.request.NoticeIntroListRequest;
import com.selbelia.isee.app.entity.request.ReadNoticeRequest;
import com.selbelia.isee.app.entity.request.SubmitFeedbackRequest;
import com.selbelia.isee.app.entity.request.TaskDetailRequest;
import com.selbelia.isee.app.entity.request.TaskLoadListRequest;
import com.selbelia.isee.app.entity.request.UnreadNoticeRequest;
import com.selbelia.isee.app.entity.request.UpdateTaskConfirmRequest;
import com.selbelia.isee.app.entity.request.UpdateUserInfoRequest;
import com.selbelia.isee.app.entity.request.UploadExceptionRequest;
import com.selbelia.isee.app.entity.request.VersionUpdateRequest;
import com.selbelia.isee.app.entity.result.AppUserInfo;
import com.selbelia.isee.app.entity.result.CommonAppJsonResult;
import com.selbelia.isee.app.entity.result.Driver;
import com.selbelia.isee.app.entity.result.HistoryReplaceBattery;
import com.selbelia.isee.app.entity.result.HistoryTaskDetail;
import com.selbelia.isee.app.entity.result.ReplaceBatteryStation;
import com.selbelia.isee.app.entity.result.TaskLatestNotice;
import com.selbelia.isee.app.entity.result.TaskLoad;
import com.selbelia.isee.app.entity.result.TaskNotice;
import com.selbelia.isee.app.entity.result.TaskNoticeIntro;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.entity.result.TodayReplaceBattery;
import com.selbelia.isee.app.entity.result.TodayTaskDetail;
import com.selbelia.isee.app.entity.result.TransportDispatchTask;
import com.selbelia.isee.app.entity.result.VehicleInfo;
import com.selbelia.isee.app.entity.result.VehicleSelfCheck;
import com.selbelia.isee.app.entity.result.VersionUpdate;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Each result type is CommonAppJsonResult with the real payload as its type argument, such as
 * List<TransportDispatchTask> or Boolean, so callers unwrap it before use. Arguments such as
 * userId, taskId, timeFilter and isError are primitive int, so they are always sent and can never
 * be dropped the way a null String phone or vin is dropped by Retrofit. The three dispatch lists
 * all yield TransportDispatchTask but take different inputs: a JSON request for history, a phone
 * field for today, and a phone plus isError for future.
 */
public interface IseeApi {

    /**
     * 获取运维公告
     *
     * @param request
     * @return
     */
    @POST("isee-app-service/v1/notice/noticeIntroList")
    Observable<CommonAppJsonResult<List<TaskNoticeIntro>>> getNoticeIntroList(@Body NoticeIntroListRequest request);

    /**
     * 获取历史调度列表
     *
     * @param request
     * @return
     */
    @POST("isee-app-service/v1/task/getHistoryTask/list")
    Observable<CommonAppJsonResult<List<TransportDispatchTask>>> getHistoryDispatchTaskList(@Body HistoryDispatchTaskListRequest request);

    /**
     * 获取历史调度任务详情
     *
     * @param request
     * @return
     */
    @POST("isee-app-service/v1/task/getHistoryTask/detail")
    Observable<CommonAppJsonResult<HistoryTaskDetail>> getHistoryTaskDetail(@Body TaskDetailRequest request);

    /**
     * 获取当天调度列表
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("isee-app-service/v1/task/getTodayTask/list")
    Observable<CommonAppJsonResult<List<TransportDispatchTask>>> getTodayTaskList(@Field("phone") String phone);

    /**
     * 根据任务ID取消调度任务
     *
     * @param cancelTaskRequest
     * @return
     */
    @POST("isee-app-service/v1/task/task/delete")
    Observable<CommonAppJsonResult<Boolean>> deleteTask(@Body CancelTaskRequest cancelTaskRequest);

    /**
     * 整车自检
     *
     * @return
     */
    @FormUrlEncoded
    @POST("isee-app-service/v1/check/self-check")
    Observable<CommonAppJsonResult<VehicleSelfCheck>> getSelfCheck(@Field("userId") int userId);

    @Multipart
    @POST("isee-app-service/v1/load/picture/add")
    Observable<CommonAppJsonResult<List<String>>> uploadLoadPictures(@Part List<MultipartBody.Part> body);

    /**
     * 检测版本更新
     *
     * @param request
     * @return
     */
    @POST("isee-app-service/v1/version/check")
    Observable<CommonAppJsonResult<VersionUpdate>> checkVersionUpdate(@Body VersionUpdateRequest request);

    /**
     * 更新用户信息
     *
     * @param request
     * @return
     */
    @POST("isee-app-service/v1/personalCenter/user/update")
    Observable<CommonAppJsonResult<Boolean>> updateUserInfo(@Body UpdateUserInfoRequest request);

    /**
     * 接单确认
     *
     * @param request
     * @return
     */
    @POST("isee-app-service/v1/task/task/update")
    Observable<CommonAppJsonResult<Boolean>> updateTaskConfirm(@Body UpdateTaskConfirmRequest request);

    /**
     * 获取司机任务消息列表
     *
     * @param userId
     * @param vin
     * @return
     */
    @FormUrlEncoded
    @POST("isee-app-service/v1/notice/noticeTaskList")
    Observable<CommonAppJsonResult<List<TaskNotice>>> getNoticeTaskList(@Field("userId") int userId, @Field("vin") String vin);

    /*
     * 获取装卸货列表
     */
    @POST("isee-app-service/v1/load/list")
    Observable<CommonAppJsonResult<List<TaskLoad>>> getLoadList(@Body TaskLoadListRequest request);

    /*
     * 获取当前选中车辆未关联任务的历史换电记录
     */
    @FormUrlEncoded
    @POST("isee-app-service/v1/exchange/historyExchangeTask/list")
    Observable<CommonAppJsonResult<List<HistoryReplaceBattery>>> getHistoryExchangeTaskList(@Field("vin") String vin, @Field("timeFilter") int timeFilter);

    /**
     * 获取APP用户上次登陆时间
     *
     * @param id
     * @return
     */
    @GET("isee-app-service/v1/app/getLastLoginTime")
    Observable<CommonAppJsonResult<String>> getLastLoginTime(@Query("userId") int id);

    /**
     * 获取未读公告数量
     *
     * @param request
     * @return
     */
    @POST("isee-app-service/v1/notice/unreadNotice")
    Observable<CommonAppJsonResult<Integer>> getUnreadNoticeCount(@Body UnreadNoticeRequest request);

    /**
     * 获取用户信息
     *
     * @return
     */
    @GET("isee-app-service/v1/app/user/appUserInfo")
    Observable<CommonAppJsonResult<AppUserInfo>> getAppUserInfo(@Query("phone") String phone);

    /**
     * 交班
     *
     * @return
     */
    @POST("isee-app-service/v1/handover/handOver")
    Observable<CommonAppJsonResult<Boolean>> handOver(@Body ChangeShiftSendRequest request);

    /**
     * 获取所有未读运维公告数量
     *
     * @param request
     * @return
     */
    @POST("isee-app-service/v1/notice/allUnreadNotice")
    Observable<CommonAppJsonResult<Integer>> getAllUnreadNoticeCount(@Body AllUnreadNoticeRequest request);

    /**
     * 获取未来调度列表
     *
     * @param phone
     * @param isError
     * @return
     */
    @FormUrlEncoded
    @POST("isee-app-service/v1/task/getFutureTask/list")
    Observable<CommonAppJsonResult<List<TransportDispatchTask>>> getFutureTaskList(@Field("phone") String phone, @Field("isError") int isError);

    /**
     * 阅读公告
     *
     * @param request
     * @return
     */
    @POST("isee-app-service/v1/notice/readNotice")
    Observable<CommonAppJsonResult<Boolean>> readNotice(@Body ReadNoticeRequest request);

    /**
     * 获取换电站列表
     *
     * @param phone
     * @return
     */
    @GET("isee-app-service/v1/exchange/getStations")
    Observable<CommonAppJsonResult<List<ReplaceBatteryStation>>> getExchangeStations(@Query("phone") String phone);

    /**
     * 根据车辆vin获取当天的换电任务列表
     *
     * @param vin
     * @return
     */
    @FormUrlEncoded
    @POST("isee-app-service/v1/exchange/todayExchangeTask/list")
    Observable<CommonAppJsonResult<List<TodayReplaceBattery>>> getTodayExchangeTaskList(@Field("vin") String vin);

    /**
     * 查询最新运维公告
     *
     * @param vin
     * @param currentTaskId
     * @return
     */
    @FormUrlEncoded
    @POST("isee-app-service/v1/notice/latestNotice")
    Observable<CommonAppJsonResult<TaskLatestNotice>> getLatestNotice(@Field("vin") String vin, @Field("taskId") int currentTaskId);

    /**
     * 保存lastLoginTime
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("isee-app-service/v1/app/updateLastLoginTime")
    Observable<CommonAppJsonResult<Integer>> updateLastLoginTime(@Field("userId") int id);

    /**
     * 意见反馈
     *
     * @param request
     * @return
     */
    @POST("isee-app-service/v1/personalCenter/feedback")
    Observable<CommonAppJsonResult<Boolean>> submitFeedback(@Body SubmitFeedbackRequest request);

    /**
     * Posts the request object as a JSON body to the add-transport-weight path. The server's
     * answer arrives as the Boolean payload inside CommonAppJsonResult, while an HTTP error status
     * surfaces as an error on the Observable instead.
     */
    @POST("isee-app-service/v1/load/add-transport-weight")
    Observable<CommonAppJsonResult<Boolean>> addTransportWeight(@Body AddTransportWeightRequest request);

    /**
     * Takes the same TaskDetailRequest body as getHistoryTaskDetail but posts it to the today-task
     * path and decodes the payload as TodayTaskDetail. One request object therefore serves both
     * detail lookups while the two result types stay separate.
     */
    @POST("isee-app-service/v1/task/getTodayTask/detail")
    Observable<CommonAppJsonResult<TodayTaskDetail>> getTodayTaskDetail(@Body TaskDetailRequest request);

    /**
     * 获取vin在连续或者能连续的装卸货列表
     *
     * @param taskId
     * @return
     */
    @GET("isee-app-service/v1/notice/vehicleListByTaskId")
    Observable<CommonAppJsonResult<List<String>>> getVehicleListByTaskId(@Query("taskId") int taskId);

    /*
     * 叫号获取VIN
     */
    @GET("isee-app-service/v1/check/getVinByPhone")
    Observable<CommonAppJsonResult<VehicleInfo>> getVinByPhone(@Query("phone") String phone);

    /*
     * 提交自检异常项
     */
    @POST("isee-app-service/v1/check/upload-exception")
    Observable<CommonAppJsonResult<Boolean>> uploadException(@Body UploadExceptionRequest request);

    /*
     * 获取同车司机
     */
    @GET("isee-app-service/v1/handover/getAllDrivers")
    Observable<CommonAppJsonResult<List<Driver>>> getAllDrivers(@Query("phone") String phone);

    /**
     * 获取订单详情
     *
     * @param vin
     * @param taskId
     * @return
     */
    @FormUrlEncoded
    @POST("isee-app-service/v1/task/task/getOrder")
    Observable<CommonAppJsonResult<TaskOrderDetail>> getTaskOrder(@Field("vin") String vin, @Field("taskId") int taskId);

    /*获取最新APP安装包下载链接
     *
     */
    @POST("isee-app-service/v1/personalCenter/latestLink")
    Observable<CommonAppJsonResult<String>> getLatestLink(@Body AppLatestVersionLinkRequest request);

    /**
     * 接班
     *
     * @return
     */
    @POST("isee-app-service/v1/handover/acceptTask")
    Observable<CommonAppJsonResult<Boolean>> acceptTask(@Body ChangeShiftReceiveRequest request);

}
