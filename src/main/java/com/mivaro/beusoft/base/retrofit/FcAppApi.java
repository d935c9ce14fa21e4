package com.mivaro.beusoft.base.retrofit;

import com.mivaro.beusoft.app.bean.BasicUser;
import com.mivaro.beusoft.app.bean.FollowView;
import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.Message;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.app.bean.Transac;
import com.mivaro.beusoft.app.bean.UserView;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import unnamed.ApiCall;

/**
 * These are Retrofit endpoint declarations, and each method returns an ApiCall of the parsed body.
 * The list endpoints page by offset and limit.
 */
public interface FcAppApi {

	@GET("user/me")
	ApiCall<TokenUserView> me(@Query("id") int userId);

	@GET("user/getUser")
	ApiCall<UserView> getUser(@Query("id") int userId);

	@GET("user/allUsers")
	ApiCall<List<UserView>> rankList(@Query("offset") int offset, @Query("limit") int limit);

	@FormUrlEncoded
	@POST("user/loginUsingPhone")
	ApiCall<TokenUserView> loginUsingPhone(@Field("phone") String phone, @Field("password") String password);

	@FormUrlEncoded
	@POST("user/changePassword")
	ApiCall<TokenUserView> changePassword(@Field("phone") String phone, @Field("phoneCode") String phoneCode,
	                                      @Field("password") String password);

	@FormUrlEncoded
	@POST("user/getPhoneCodeRegister")
	ApiCall<String> getPhoneCodeRegister(@Field("phone") String phone);

	@FormUrlEncoded
	@POST("user/getPhoneCodeRetrieve")
	ApiCall<String> getPhoneCodeRetrieve(@Field("phone") String phone);

	/**
	 * The method is named bind but posts to the bindLx path.
	 */
	@FormUrlEncoded
	@POST("user/bindLx")
	ApiCall<TokenUserView> bind(@Field("phone") String phone, @Field("password") String password,
	                            @Field("cardId") String cardId);

	@GET("HEAD2/getMsgs")
	ApiCall<List<Message>> getMsgs(@Query("offset") int offset, @Query("limit") int limit);

	@GET("HEAD2/frontHead")
	ApiCall<List<HeadView>> frontHead(@Query("offset") int offset, @Query("limit") int limit);

	@FormUrlEncoded
	@POST("HEAD2/newHead")
	ApiCall<HeadView> newHead(@Field("text") String text, @Field("expDays") int expDays, @Field("deposit") int deposit);

	/**
	 * The server key is spelled "accpet" and differs from the Java parameter name. Renaming that
	 * key changes the request the server receives.
	 */
	@FormUrlEncoded
	@POST("HEAD2/acceptBid")
	ApiCall<Message> acceptBid(@Field("bidId") int bidId, @Field("accpet") boolean accept);

	/**
	 * The method is named buyHead but posts to buyRead.
	 */
	@FormUrlEncoded
	@POST("HEAD2/buyRead")
	ApiCall<HeadView> buyHead(@Field("headId") int headId);

	@FormUrlEncoded
	@POST("HEAD2/editHead")
	ApiCall<HeadView> editHead(@Field("headId") int headId, @Field("text") String text);

	@FormUrlEncoded
	@POST("HEAD2/cancelHead")
	ApiCall<HeadView> cancelHead(@Field("headId") int headId);

	@FormUrlEncoded
	@POST("HEAD2/addBid")
	ApiCall<String> bidHead(@Field("headId") int headId, @Field("amount") int amount);

	@GET("HEAD2/getHead")
	ApiCall<HeadView> getHead(@Query("headId") int headId);

	@GET("HEAD2/myHeadToday")
	ApiCall<List<HeadView>> myHeadToday(@Query("offset") int offset, @Query("limit") int limit);

	@GET("HEAD2/userHead")
	ApiCall<List<HeadView>> userAllHead(@Query("userId") int userId, @Query("offset") int offset,
	                                    @Query("limit") int limit);

	/**
	 * This returns a Transac describing the refill rather than the updated user.
	 */
	@FormUrlEncoded
	@POST("refill/refillLx")
	ApiCall<Transac> refillLx(@Field("amount") int amount, @Field("payMethod") String payMethod);

	/**
	 * Following takes a payMethod, but unfollowing does not.
	 */
	@FormUrlEncoded
	@POST("follow/addFollow")
	ApiCall<FollowView> addFollow(@Field("targetId") int targetId, @Field("payMethod") String payMethod);

	@FormUrlEncoded
	@POST("follow/removeFollow")
	ApiCall<FollowView> removeFollow(@Field("targetId") int targetId);

	@GET("follow/myFollow")
	ApiCall<List<BasicUser>> myFollows(@Query("offset") int offset, @Query("limit") int limit);
}
