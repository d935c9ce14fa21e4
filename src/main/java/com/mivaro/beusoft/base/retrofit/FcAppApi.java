/*
 * Declares the app's HTTP calls for user accounts and phone codes, heads with their bids and
 * purchases, coin refill, and follows. GET methods put their arguments in the query string, while
 * form-encoded POST methods send each @Field argument as a name=value pair in the body. Several
 * method names differ from their paths, so match a call to the server by its annotation rather
 * than by the method name.
 */
package com.mivaro.beusoft.base.retrofit;

import io.reactivex.Observable;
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


/**
 * These are Retrofit endpoint declarations, and each method returns an Observable of the parsed body.
 * The list endpoints page by offset and limit.
 */
public interface FcAppApi {

	/**
	 * Both me and getUser send the id as the query parameter id; me parses a TokenUserView and
	 * getUser a UserView.
	 */
	@GET("user/me")
	Observable<TokenUserView> me(@Query("id") int userId);

	@GET("user/getUser")
	Observable<UserView> getUser(@Query("id") int userId);

	/**
	 * rankList is served by the user/allUsers path.
	 */
	@GET("user/allUsers")
	Observable<List<UserView>> rankList(@Query("offset") int offset, @Query("limit") int limit);

	@FormUrlEncoded
	@POST("user/loginUsingPhone")
	Observable<TokenUserView> loginUsingPhone(@Field("phone") String phone, @Field("password") String password);

	@FormUrlEncoded
	@POST("user/changePassword")
	Observable<TokenUserView> changePassword(@Field("phone") String phone, @Field("phoneCode") String phoneCode,
	                                      @Field("password") String password);

	/**
	 * Both phone-code calls send only the phone number and expect a String body.
	 */
	@FormUrlEncoded
	@POST("user/getPhoneCodeRegister")
	Observable<String> getPhoneCodeRegister(@Field("phone") String phone);

	@FormUrlEncoded
	@POST("user/getPhoneCodeRetrieve")
	Observable<String> getPhoneCodeRetrieve(@Field("phone") String phone);

	/**
	 * bind posts to user/bindLx and adds a cardId to the phone and password.
	 */
	@FormUrlEncoded
	@POST("user/bindLx")
	Observable<TokenUserView> bind(@Field("phone") String phone, @Field("password") String password,
	                            @Field("cardId") String cardId);

	@GET("HEAD2/getMsgs")
	Observable<List<Message>> getMsgs(@Query("offset") int offset, @Query("limit") int limit);

	@GET("HEAD2/frontHead")
	Observable<List<HeadView>> frontHead(@Query("offset") int offset, @Query("limit") int limit);

	@FormUrlEncoded
	@POST("HEAD2/newHead")
	Observable<HeadView> newHead(@Field("text") String text, @Field("expDays") int expDays, @Field("deposit") int deposit);

	/**
	 * The boolean accept argument is sent as the form field accpet.
	 */
	@FormUrlEncoded
	@POST("HEAD2/acceptBid")
	Observable<Message> acceptBid(@Field("bidId") int bidId, @Field("accpet") boolean accept);

	/**
	 * buyHead posts to HEAD2/buyRead and returns a HeadView.
	 */
	@FormUrlEncoded
	@POST("HEAD2/buyRead")
	Observable<HeadView> buyHead(@Field("headId") int headId);

	@FormUrlEncoded
	@POST("HEAD2/editHead")
	Observable<HeadView> editHead(@Field("headId") int headId, @Field("text") String text);

	@FormUrlEncoded
	@POST("HEAD2/cancelHead")
	Observable<HeadView> cancelHead(@Field("headId") int headId);

	/**
	 * bidHead posts to HEAD2/addBid, and its reply is a String rather than a HeadView.
	 */
	@FormUrlEncoded
	@POST("HEAD2/addBid")
	Observable<String> bidHead(@Field("headId") int headId, @Field("amount") int amount);

	@GET("HEAD2/getHead")
	Observable<HeadView> getHead(@Query("headId") int headId);

	@GET("HEAD2/myHeadToday")
	Observable<List<HeadView>> myHeadToday(@Query("offset") int offset, @Query("limit") int limit);

	/**
	 * userAllHead adds the target userId to the offset and limit paging.
	 */
	@GET("HEAD2/userHead")
	Observable<List<HeadView>> userAllHead(@Query("userId") int userId, @Query("offset") int offset,
	                                    @Query("limit") int limit);

	/**
	 * payMethod is a plain String here, and addFollow below carries the same field.
	 */
	@FormUrlEncoded
	@POST("refill/refillLx")
	Observable<Transac> refillLx(@Field("amount") int amount, @Field("payMethod") String payMethod);

	@FormUrlEncoded
	@POST("follow/addFollow")
	Observable<FollowView> addFollow(@Field("targetId") int targetId, @Field("payMethod") String payMethod);

	@FormUrlEncoded
	@POST("follow/removeFollow")
	Observable<FollowView> removeFollow(@Field("targetId") int targetId);

	@GET("follow/myFollow")
	Observable<List<BasicUser>> myFollows(@Query("offset") int offset, @Query("limit") int limit);
}
