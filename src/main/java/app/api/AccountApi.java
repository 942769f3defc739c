/*
 * Declares the account and sign-in HTTP endpoints as a Retrofit interface, where each method
 * returns an RxJava Observable for a single request. Password sign-in sends a form-encoded token
 * request. The captcha-sending calls take a phone number and dialing code, and the matching phone
 * login, password reset and phone change calls send a captcha key or code back. The phone change
 * calls also carry a lastCheckKey between them. getIddList returns a plain list of dialing codes,
 * and getSelfUserInfo, preValidatePassword and changePassword take no phone at all.
 */
package app.api;

import com.selbelia.isee.app.entity.request.ChangePasswordRequest;
import com.selbelia.isee.app.entity.request.CheckRedisCaptchaRequest;
import com.selbelia.isee.app.entity.request.ResetPasswordRequest;
import com.selbelia.isee.app.entity.result.ChangePhoneNumber;
import com.selbelia.isee.app.entity.result.ChangePhoneNumberPreValidate;
import com.selbelia.isee.app.entity.result.ChangePhoneNumberSendCaptcha;
import com.selbelia.isee.app.entity.result.CheckCaptcha;
import com.selbelia.isee.app.entity.result.InternationalTelCode;
import com.selbelia.isee.app.entity.result.LoginByPassword;
import com.selbelia.isee.app.entity.result.LoginByPhoneNumber;
import com.selbelia.isee.app.entity.result.LoginSendCaptcha;
import com.selbelia.isee.app.entity.result.ResetPassword;
import com.selbelia.isee.app.entity.result.ResetPasswordSendCaptcha;
import com.selbelia.isee.app.entity.result.TokenUserInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface AccountApi {

    /**
     * 校验redis里面图像验证码是否正确
     * @param request
     * @return
     */
    @POST("iam/v1/app/users/judgeRedis")
    Observable<CheckCaptcha> checkRedisCaptcha(@Body CheckRedisCaptchaRequest request);

    /**
     * 验证重置手机号时验证码是否正确
     * @param iddCode
     * @param phone
     * @param lastCheckKey
     * @param captchaKey
     * @param code
     * @param userType
     * @return
     */
    @GET("iam/hzero/v1/users/phone-new/validate-captcha")
    Observable<ChangePhoneNumber> validateChangePhoneCaptcha(@Query("internationalTelCode") String iddCode, @Query("phone") String phone,
                                                             @Query("lastCheckKey") String lastCheckKey, @Query("captchaKey") String captchaKey, @Query("captcha") String code ,
    @Query("userType") String userType);

    /**
     * 根据用户名密码登陆
     * @param grantType
     * @param clientId
     * @param clientSecret
     * @param username
     * @param password
     * @param sourceType
     * @param deviceId
     * @param userType 用户类型
     * @param loginField 登陆域
     * @return
     */
    @FormUrlEncoded
    @POST("oauth/oauth/token")
    Observable<LoginByPassword> loginByPassword(@Field("grant_type") String grantType,
                                                @Field("client_id") String clientId,
                                                @Field("client_secret") String clientSecret,
                                                @Field("username") String username,
                                                @Field("password") String password,
                                                @Field("source_type") String sourceType,
                                                @Field("device_id") String deviceId,
                                                @Field("user_type") String userType,
                                                @Field("login_field") String loginField);

    /**
     * 获取找回密码验证码
     *
     * @param businessScope
     * @param iddCode
     * @param phone
     * @param userType
     * @return
     */
    @GET("iam/v1/app/users/find-password-phone/send-captcha")
    Observable<ResetPasswordSendCaptcha> sendResetPasswordCaptcha(@Query("businessScope") String businessScope,
                                                                  @Query("internationalTelCode")String iddCode,
                                                                  @Query("phone") String phone,
                                                                  @Query("userType") String userType);

    /**
     * 根据用户token获取用户信息
     *
     * @return
     */
    @GET("iam/hzero/v1/users/self")
    Observable<TokenUserInfo> getSelfUserInfo();

    /**
     * 短信验证码登陆
     *
     * @param grantType
     * @param clientId
     * @param clientSecret
     * @param iddCode
     * @param phone 手机号
     * @param sourceType 来源类型 app
     * @param deviceId 设备id
     * @param userType 用户类型
     * @param captchaKey 图片验证key
     * @param captcha 图片验证码
     * @param responseType
     * @return
     */
    @FormUrlEncoded
    @POST("oauth/token/mobile")
    Observable<LoginByPhoneNumber> loginByPhoneNumber(@Field("grant_type") String grantType,
                                                      @Field("client_id") String clientId,
                                                      @Field("client_secret") String clientSecret,
                                                      @Field("internationalTelCode") String iddCode,
                                                      @Field("phone") String phone,
                                                      @Field("source_type") String sourceType,
                                                      @Field("device_id") String deviceId,
                                                      @Field("user_type") String userType,
                                                      @Field("captchaKey") String captchaKey,
                                                      @Field("captcha") String captcha,
                                                      @Field("response_type") String responseType);

    /**
     * 获取idd列表
     *
     * @return
     */
    @GET("iam/hzero/v1/users/idd-list")
    Observable<List<InternationalTelCode>> getIddList();

    /**
     * 获取validateChangePhone返回的lastCheckKey
     * @param lastPhoneLastCheckKey
     * @param iddCode
     * @param phone
     * @param userType
     * @return
     */
    @GET("iam/hzero/v1/users/phone-new/send-captcha")
    Observable<ChangePhoneNumberSendCaptcha> sendChangePhoneCaptcha(@Query("lastCheckKey") String lastPhoneLastCheckKey,
                                                               @Query("internationalTelCode")String iddCode, @Query("phone") String phone,
                                                               @Query("userType") String userType
    );

    /**
     * 重置密码
     *
     * @param businessScope
     * @param request
     * @param captchaKey
     * @param captcha
     * @param userType
     * @return
     */
    @PUT("iam/v1/app/users/find-password/phone")
    Observable<ResetPassword> resetPassword(@Query("businessScope") String businessScope,
                                            @Body ResetPasswordRequest request,
                                            @Query("captchaKey") String captchaKey,
                                            @Query("captcha") String captcha,
                                            @Query("userType") String userType);

    /**
     * 获取登录验证码
     *
     * @param businessScope
     * @param iddCode
     * @param phone
     * @param userType
     * @return
     */
    @GET("oauth/public/send-phone-captcha")
    Observable<LoginSendCaptcha> sendLoginCaptcha(@Query("businessScope") String businessScope,
                                                  @Query("internationalTelCode") String iddCode,
                                                  @Query("phone") String phone,
                                                  @Query("user_type") String userType);

    /**
     * 预校验密码
     *
     * @param password
     * @param accountType
     * @return
     */
    @GET("iam/hzero/v1/users/password/pre-validate")
    Observable<ChangePhoneNumberPreValidate> preValidatePassword(@Query("password") String password,
                                                                 @Query("userType") String accountType);

    /**
     * 修改密码
     *
     * @param request
     * @return
     */
    @PUT("iam/hzero/v1/users/password")
    Observable<ResetPassword> changePassword(@Body ChangePasswordRequest request);
}
