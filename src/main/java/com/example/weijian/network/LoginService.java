/*
 * Declares the app's REST endpoints as a Retrofit interface that ApiHelper.init turns into a
 * working proxy. GET methods send their arguments as @Query parameters, while @FormUrlEncoded POST
 * methods send their @Field values as a form body. Every response is decoded by Gson into a
 * ResponseData envelope whose data type is the generic argument, which ApiCallback unwraps into
 * onSuccess or onFailure. Each path starts with a slash, so Retrofit resolves it against the host
 * of the base URL and discards any path segment the base URL carries.
 */
package com.example.weijian.network;

import com.example.weijian.Constants;
import com.example.weijian.model.CodeLoginModel;
import com.example.weijian.model.CouponModel;
import com.example.weijian.model.FriendDisModel;
import com.example.weijian.model.FriendListModel;
import com.example.weijian.model.LocationChangeModel;
import com.example.weijian.model.MessageModel;
import com.example.weijian.model.MobileLoginModel;
import com.example.weijian.model.NoReadMsgModel;
import com.example.weijian.model.TipAddressModel;
import com.example.weijian.model.TravelModel;
import com.example.weijian.model.UserInfoModel;
import com.example.weijian.model.VersionModel;
import com.example.weijian.model.VipModel;
import com.example.weijian.model.WarningFriendModel;
import com.example.weijian.model.WxPayModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Methods declared with a raw List data type leave Gson to build a list of generic objects, so
 * their callers get no typed payload.
 */
public interface LoginService {

  //得到验证码
  @GET("/api/v1/login/sendCode")
  Call<ResponseData<List>> getLoginCode(@Query("phone") String phone);

  //验证码登录
  @FormUrlEncoded
  @POST("/api/v1/login")
  Call<ResponseData<CodeLoginModel>> codeLogin(@Field("phone") String phone,
    @Field("code") String code, @Field("registration_id") String rid);

  /**
   * Sends no parameters; the request still carries the apptype and version headers that
   * OkHttpManager's interceptor adds to every call.
   */
  @GET("/api/v1/chkVersion")
  Call<ResponseData<VersionModel>> checkVersion();

  //得到用户信息
  @POST("/api/v1/user")
  Call<ResponseData<UserInfoModel>> getUserInfo();

  //得到未读消息数量
  @GET("/api/v1/unreadMsgCount")
  Call<ResponseData<NoReadMsgModel>> getNoReadNum();

  //报警
  @POST("/api/v1/call")
  Call<ResponseData<List>> callPolice();

  //发送位置
  @FormUrlEncoded
  @POST("/api/v1/location")
  Call<ResponseData<List>> sendLocation(@Field("lng") String lng, @Field("lat") String lat,
    @Field("address") String address);

  //查看自己路线
  @GET("/api/v1/mylocation")
  Call<ResponseData<List<TravelModel>>> getTravel(@Query("start_time") String start_time,
    @Query("end_time") String end_time);

  //查看好友路线
  @GET("/api/v1/friend/location")
  Call<ResponseData<List<TravelModel>>> getTravel(@Query("phone") String phone,
    @Query("start_time") String start_time, @Query("end_time") String end_time);

  /**
   * Same endpoint as the three-argument getTravel plus computedistance; the declared
   * FriendDisModel object must match the JSON shape returned, or Gson's conversion fails and the
   * call ends in failure.
   */
  @GET("/api/v1/friend/location")
  Call<ResponseData<FriendDisModel>> getTravelF(@Query("phone") String phone,
    @Query("start_time") String start_time, @Query("end_time") String end_time,
    @Query("computedistance") String computedistance);

  /**
   * Counterpart of the two-argument getTravel for the user's own route; start_time and end_time go
   * out exactly as the caller formats them.
   */
  @GET("/api/v1/mylocation")
  Call<ResponseData<FriendDisModel>> getTravelMe(@Query("start_time") String start_time,
    @Query("end_time") String end_time, @Query("computedistance") String computedistance);

  /**
   * Friend status arrives as a list of strings; its entries are not interpreted here.
   */
  @GET("/api/v1/friend/status")
  Call<ResponseData<List<String>>> getFriendStuate(@Query("phone") String phone);

  //添加好友
  @FormUrlEncoded
  @POST("/api/v1/friend")
  Call<ResponseData<List>> addFriend(@Field("friend_phone") String friend_phone);

  //我的好友
  @GET("/api/v1/myfriend")
  Call<ResponseData<List<FriendListModel>>> getFriendList();

  //修改好友名
  @FormUrlEncoded
  @POST("/api/v1/friendnickname")
  Call<ResponseData<List<String>>> editFriendName(@Field("phone") String phone,
    @Field("nickname") String nickname);

  /**
   * Unlike editFriendName, no phone is sent, only the new nickname.
   */
  @FormUrlEncoded
  @POST("/api/v1/mynickname")
  Call<ResponseData<List<String>>> editName(@Field("nickname") String nickname);

  //删除好友
  @FormUrlEncoded
  @POST("/api/v1/delfriend")
  Call<ResponseData<List>> deleteFriend(@Field("phone") String phone);

  //紧急联系人列表
  @GET("/api/v1/emergency")
  Call<ResponseData<List<WarningFriendModel>>> getWarningFriendList();

  //删除紧急联系人
  @FormUrlEncoded
  @POST("/api/v1/delEmergency")
  Call<ResponseData<List>> deleteWarningFriend(@Field("phone") String phone);

  //添加紧急联系人
  @FormUrlEncoded
  @POST("/api/v1/emergency")
  Call<ResponseData<List>> addWarningFriend(@Field("phone") String phone);

  //同意请求
  @FormUrlEncoded
  @POST("/api/v1/agree")
  Call<ResponseData<List>> agreeFriend(@Field("phone") String phone,
    @Field("messageid") int messageid, @Field("is_read") String is_read,
    @Field("is_confirm") String is_confirm);

  //删除账户
  @POST("/api/v1/destroy")
  Call<ResponseData<List>> deleteAccount();

  //反馈
  @FormUrlEncoded
  @POST("/api/v1/feedback")
  Call<ResponseData<List>> feedBack(@Field("type") String type,
    @Field("content") String content, @Field("screenshot") String screenshot);

  //得到好友的提示地址列表
  @GET("/api/v1/place")
  Call<ResponseData<List<TipAddressModel>>> getTipAddressList(@Query("friend_phone") String phone);

  //得到好友提示地址变动
  @GET("/api/v1/placeNotice")
  Call<ResponseData<List<LocationChangeModel>>> getFriendAddressList(
    @Query("phone") String phone);

  /**
   * Deletes a hint place by numeric id; Retrofit writes the int as its decimal string in the form
   * field.
   */
  @FormUrlEncoded
  @POST("/api/v1/delplace")
  Call<ResponseData<List>> delTip(@Field("id") int id);

  /**
   * The Java parameter name is irrelevant: the annotation value msgid, not id, is the form field
   * name sent.
   */
  @FormUrlEncoded
  @POST("/api/v1/delPlaceMsg")
  Call<ResponseData<List>> delPlaceMsg(@Field("msgid") int id);

  //编辑好友提示地址
  @FormUrlEncoded
  @POST("/api/v1/editplace")
  Call<ResponseData<List<String>>> editTip(@Field("id") int id,
    @Field("friend_phone") String friend_phone, @Field("lng") double lng,
    @Field("lat") double lat, @Field("place") String place,
    @Field("distance") String distance, @Field("address") String address,
    @Field("behavior") String behavior);

  //添加好友提示地址
  @FormUrlEncoded
  @POST("/api/v1/place")
  Call<ResponseData<List<String>>> addTip(@Field("friend_phone") String friend_phone,
    @Field("lng") double lng, @Field("lat") double lat, @Field("place") String place,
    @Field("distance") String distance, @Field("address") String address,
    @Field("behavior") String behavior);

  //同意好友请求
  @FormUrlEncoded
  @POST("/api/v1/agreeinvite")
  Call<ResponseData<List>> agreeinvite(@Field("friendphone") String friendphone);

  /**
   * Not an endpoint method: interface fields are implicitly public static final, so this full URL
   * is computed once, when LoginService is first initialized, and later base URL changes are not
   * seen.
   */
  String sendFile = Constants.getBaseUrl() + "/api/v1/upload";

  /**
   * Same rule as sendFile: a fixed absolute URL for the avatar endpoint, captured at interface
   * initialization.
   */
  String editUserPic = Constants.getBaseUrl() + "/api/v1/avatar";

  //消息列表
  @GET("/api/v1/message")
  Call<ResponseData<List<MessageModel>>> getMessageList();

  //系统消息列表
  @GET("/api/v1/systemMessage")
  Call<ResponseData<List<MessageModel>>> getSystemMessageList();

  //修改手机号
  @FormUrlEncoded
  @POST("/api/v1/changePhone")
  Call<ResponseData<List<String>>> changePhoneNum(@Field("phone") String phone,
    @Field("code") String code);

  @GET("/api/v1/vipcard")
  Call<ResponseData<List<VipModel>>> getVip();

  //微信支付下单
  @FormUrlEncoded
  @POST("/api/v1/WXPayOrder")
  Call<ResponseData<WxPayModel>> wxpayOrder(@Field("vip_card_id") int vip_card_id,
    @Field("price_order") String price_order, @Field("price_real") String price_real,
    @Field("coupon_id") String coupon_id);

  /**
   * Same form fields as wxpayOrder, but the data comes back as a single String instead of a
   * WxPayModel; prices and coupon_id are caller-formatted strings, while vip_card_id is an int.
   */
  @FormUrlEncoded
  @POST("/api/v1/alipayOrder")
  Call<ResponseData<String>> alipayOrder(@Field("vip_card_id") int vip_card_id,
    @Field("price_order") String price_order, @Field("price_real") String price_real,
    @Field("coupon_id") String coupon_id);

  //优惠券
  @GET("/api/v1/mycoupon")
  Call<ResponseData<List<CouponModel>>> getCoupon();

  //手机登录
  @FormUrlEncoded
  @POST("/api/v1/mobileLogin")
  Call<ResponseData<MobileLoginModel>> mobileLogin(@Field("accessToken") String accessToken,
    @Field("registration_id") String rid);

  //消息已读
  @FormUrlEncoded
  @POST("/api/v1/messageRead")
  Call<ResponseData<List>> messageRead(@Field("messageid") int id);

  //全部消息已读
  @POST("/api/v1/readAllMsg")
  Call<ResponseData<List>> readAllMsg();

  //上传设备信息
  @FormUrlEncoded
  @POST("/api/v1/logDeviceInfo")
  Call<ResponseData<List>> logDeviceInfo(@Field("androidid") String androidid,
    @Field("imei") String imei, @Field("packageid") String packageid, @Field("ua") String ua,
    @Field("oaid") String oaid, @Field("geo") String geo);
}
