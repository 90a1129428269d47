package com.allerex.yjzx2017.necer.api;

import com.allerex.yjzx2017.necer.CoinSearch;
import com.allerex.yjzx2017.necer.base.network.HttpResult;
import com.allerex.yjzx2017.necer.bean.ChartLine;
import com.allerex.yjzx2017.necer.bean.CoinBankDetail;
import com.allerex.yjzx2017.necer.bean.CoinInfoList;
import com.allerex.yjzx2017.necer.bean.CoinLib;
import com.allerex.yjzx2017.necer.bean.CoinRecord;
import com.allerex.yjzx2017.necer.bean.Common;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.necer.bean.ListData;
import com.allerex.yjzx2017.necer.bean.OcrCion;
import com.allerex.yjzx2017.necer.bean.RandCoin;
import com.allerex.yjzx2017.necer.bean.Special;
import com.allerex.yjzx2017.necer.bean.SpecialCategory;
import com.allerex.yjzx2017.necer.bean.TradeCoin;
import com.allerex.yjzx2017.necer.bean.User;
import com.allerex.yjzx2017.necer.shopmall.bean.ShopMall;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接口地址
 */
public interface ApiService {

    /**
     * 拍卖会列表
     */
    @FormUrlEncoded
    @POST("api/auction/listv8")
    Observable<HttpResult<List<Special>>> getSpecialList(
    		@Field("token") String p_token,
                @Field("zid") String p_zid,
                @Field("cid") String p_cid,
                @Field("pxid") String p_pxid,
                @Field("sort") String p_sort,
                @Field("page") int p_page,
                @Field("auction_type") int p_type,
                @Field("yjzx_unique") String unique);

    /**
     * 拍卖会分类
     */
    @FormUrlEncoded
    @POST("api/auctionspecial/getcategory")
    Observable<HttpResult<List<SpecialCategory>>> getSpecialCategory(
        @Field("version") String version, @Field("zid") String zid,
        @Field("yjzx_unique") String unique);

    /**
     * 拍卖会预展
     */
    @POST("api/home/getpreviewauctionlist")
    Observable<HttpResult<List<HomeNewDataBean.Specialinfo>>> getSpecialPerformance(@Query("yjzx_unique") String unique);

    /**
     * 币库预估价格
     */
    @FormUrlEncoded
    @POST("CoinBank/getLineChatList")
    Observable<HttpResult<ChartLine>> getChartLine(
        @Field("productName") String productName, @Field("type") String type,
        @Field("yjzx_unique") String unique);

    /**
     * 币库搜索详情
     */
    @FormUrlEncoded
    @POST("CoinBank/getCoinBankDetail")
    Observable<HttpResult<CoinBankDetail>> getCoinBankDetail(
        @Field("id") String id, @Field("token") String token,
        @Field("yjzx_unique") String unique);

    /**
     * 标准币库搜索
     */
    @GET("History/ajaxCoinSearch")
    Observable<HttpResult<ListData<CoinSearch>>> getLibCoin(
            @Query("keyword")String keyword,
            @Query("p") int page,
            @Query("yjzx_unique") String unique);

    /**
     * 用户信息
     */
    @FormUrlEncoded
    @POST("api/getuserinfo")
    Observable<HttpResult<User>> getUserinfo(
        @Field("token") String token, @Field("yjzx_unique") String unique);

    /**
     * 图片以图搜币
     */
    @FormUrlEncoded
    @POST("Aip/picSearch")
    Observable<HttpResult<ArrayList<OcrCion>>> picsearch(
        @Field("pic") String pic, @Field("page") int page,
        @Field("yjzx_unique") String unique);

    /**
     * 添加纠错信息
     */
    @FormUrlEncoded
    @POST("CoinBank/addCorrection")
    Observable<HttpResult> addCorrection(
        @Field("cb_id") String cb_id,
        @Field("userinfo_id") String userinfo_id,
        @Field("content") String content,
        @Field("img_list") String img_list,
        @Field("yjzx_unique") String unique);

    /**
     * 待看币库
     */
    @FormUrlEncoded
    @POST("CoinBank/getTradeList")
    Observable<HttpResult<ListData<TradeCoin>>> getTradeList(
            @Field("keyword") String keyword,
            @Field("type") int type,
            @Field("yjzx_unique") String unique);

    /**
     * 待看币库分类列表
     */
    @GET("CoinBank/getCateList")
    Observable<HttpResult<List<Common>>> getCateList(
            @Query("yjzx_unique") String unique
    );

    /**
     * 获取新成交
     */
    @GET("History/getNewDealGoods")
    Observable<HttpResult<List<CoinRecord>>> coinRecord(
            @Query("yjzx_unique") String unique
    );

    /**
     * 获取特殊币
     */
    @GET("CoinBank/getSpecialCoin")
    Observable<HttpResult<List<CoinInfoList>>> getSpecialCoin(
            @Query("metal") String metal,
            @Query("yjzx_unique") String unique);


    /**
     * 获取币列表
     */
    @GET("CoinBank/getCoinInfo.html")
    Observable<HttpResult<List<CoinInfoList>>> getCoinInfoList(
            @Query("year") String year,
            @Query("cateId") String cateId,
            @Query("metal") String metal,
            @Query("yjzx_unique") String unique);

    /**
     * 获取随机币
     */
    @GET("CoinBank/getRandCoin")
    Observable<HttpResult<List<RandCoin>>> getRandCoin(
            @Query("coinId") String coinId,
            @Query("yjzx_unique") String unique);

    /**
     * 添加评论
     */
    @FormUrlEncoded
    @POST("Comment/addScoreComment")
    Observable<HttpResult> addScoreComment(
            @Field("userId") String userId,
            @Field("id") String id,
            @Field("goodsName") String goodsName,
            @Field("content") String content,
            @Field("yjzx_unique") String unique
    );


    /**
     * 商品评价
     */
    @GET("Comment/evalProduct")
    Observable<HttpResult> evalProduct(
            @Query("token") String token,
            @Query("pid") String pid,
            @Query("score") String score,
            @Query("goodsName") String goodsName,
            @Query("yjzx_unique") String unique
    );

    /**
     * 我的币库
     */
    @GET("CoinBank/getMyCoin")
    Observable<HttpResult<CoinLib>> getMyCoin(
        @Query("uid") String uid,
        @Query("cate") String cate,
        @Query("trend") String trend,
        @Query("yjzx_unique") String unique);

    /**
     * 商城
     */
    @FormUrlEncoded
    @POST("api/scoreshop/list")
    Observable<HttpResult<List<ShopMall>>> shopMall(
        @Field("page") int page, @Field("yjzx_unique") String unique);

    /**
     * 获取 Oss 配置
     */
    @FormUrlEncoded
    @POST("api/oss/getOssConfig")
    Observable<String> getOssConfig(
        @Field("token") String token, @Field("yjzx_unique") String unique);

    /**
     * 点赞操作
     */
    @FormUrlEncoded
    @POST("api/comment/operaLike")
    Observable<HttpResult> operaLike(
        @Field("commId") String commId, @Field("pid") String pid,
        @Field("goodsName") String goodsName, @Field("status") int status,
        @Field("type") int type, @Field("yjzx_unique") String unique);

    /**
     * 添加关注
     */
    @FormUrlEncoded
    @POST("api/attention/addattention")
    Observable<HttpResult> addattention(
        @Field("token") String token, @Field("pid") String pid,
        @Field("type") int type, @Field("yjzx_unique") String unique);

    /**
     * 新增币
     */
    @POST("CoinBank/addCoinNew")
    Observable<HttpResult> addCoin(@Body RequestBody body);

    /**
     * 删除我的币库币
     */
    @GET("CoinBank/delCoin")
    Observable<HttpResult> delMyCoin(
        @Query("uid") String uid, @Query("id") String id,
        @Query("type") String type, @Query("yjzx_unique") String unique);
}
