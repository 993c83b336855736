/*
 * Declares Retrofit endpoints for device login, password reset through an OTP, logout,
 * device-session validation and password update. login takes no auth_key and returns a
 * SessionConfig. logout, validateDeviceAuth and updatePassword each send auth_key.
 */
package com.telleza.merchantapp.interfaces;

import com.telleza.merchantapp.network.response.accounts.StatusInfo;
import com.telleza.merchantapp.network.response.user.CredentialsRequest;
import com.telleza.merchantapp.network.response.user.StatusMessage;
import com.telleza.merchantapp.network.response.session.SessionConfig;
import com.telleza.merchantapp.network.response.status.StatusWrapper;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Unlike MerchantApi, some methods here send a request body, either as form fields or as a
 * converter-serialized object.
 */
public interface MerchantAuthApi {

    /**
     * Every credential but the password travels as a query parameter of this POST; the password
     * goes as a form field in the body.
     */
    @FormUrlEncoded
    @POST("merchant/verify_device_login")
    Call<SessionConfig> login(@Query("device_id") String deviceId,
                              @Query("email") String email, @Field("password") String hash,
                              @Query("app_version") String app_version, @Query("app_version_code") String app_version_code,
                              @Query("sim_data") String sim_data);

    /**
     * The CredentialsRequest is serialized as the body by the configured converter, and the Accept
     * header asks for JSON.
     */
    @Headers("Accept: application/json")
    @POST("admin/password")
    Call<StatusMessage> getOTPForEmailAddress(@Body CredentialsRequest credentialsRequest);

    /**
     * Same path and body type as getOTPForEmailAddress; only the PUT method tells the two requests
     * apart.
     */
    @Headers("Accept: application/json")
    @PUT("admin/password")
    Call<StatusMessage> changePassword(@Body CredentialsRequest credentialsRequest);

    /**
     * The email goes as a query parameter, and a null email drops it.
     */
    @Headers("Accept: application/json")
    @POST("resend_otp")
    Call<StatusMessage> resendOTP(@Query("email") String emailAddress);

    /**
     * Ends the device session named by auth_key with a plain GET.
     */
    @GET("merchant/device_logout")
    Call<StatusWrapper> logout(@Query("auth_key") String authKey);

    /**
     * Sends the same device and version keys as login plus auth_key, and leaves the reply untyped.
     */
    @GET("merchant/validate_device_auth")
    Call<Object> validateDeviceAuth(@Query("device_id") String device_id, @Query("app_version") String app_version,
                            @Query("app_version_code") String app_version_code,
                            @Query("auth_key") String auth_key);

    /**
     * Keys use auth_detail[...] names, and a null value for any of them is omitted. The passwords
     * go as form fields in the body.
     */
    @FormUrlEncoded
    @POST("auth_detail/update_password")
    Call<StatusInfo> updatePassword(@Query("auth_key") String authKey,
                                    @Field("auth_detail[current_password]") String current_password,
                                    @Field("auth_detail[password]") String password,
                                    @Field("auth_detail[password_confirmation]") String password_confirmation);

}
