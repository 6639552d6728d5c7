/*
 * Declares the server operations the app calls: the nearby book-friend map, profile reads and
 * edits, phone codes and registration, following, shares and comments, balances, withdrawals and
 * payment orders, book and book-order handling, country codes and image uploads. Every method
 * returns void, takes a Context first and an HttpBiz.HttpCallBack last, so results arrive later
 * through back(data, state, methodName) rather than as return values. Identifiers such as userId,
 * orderId and bookId travel as Strings, while page numbers, sizes, sex and lend type are ints.
 */
package com.rentefen.app.http;

import android.content.Context;

import com.rentefen.app.bookcircle.bean.ShareAddressBean;

import java.util.List;

/**
 * 服务器请求接口
 * 书友接口
 */
public interface HttpDao {

    //书友地图 获取附近的书友信息列表
    void getAppAround(Context context, String userId, double latitude, double longitude, String minMileage, String maxMileage, String brandIds, String categoryId, boolean choose, HttpBiz.HttpCallBack httpBack);

    //获取个人信息
    void getUserInfo(Context context, String userId, HttpBiz.HttpCallBack httpCallBack);

    //获取个人动态
    void getUserShare(Context context, String otherId, int page, int size, HttpBiz.HttpCallBack httpCallBack);

    //获取个人喜欢
    void getUserStore(Context context, String userId,  HttpBiz.HttpCallBack httpCallBack);

    //获取个人书架
    void getUserStamp(Context context, String userId,  HttpBiz.HttpCallBack httpCallBack);

    /**
     * 获取个人订单信息
     * @param userId  所需参数
     * @param httpCallBack 返回接口
     */
    void getUserOrder(Context context, String userId, HttpBiz.HttpCallBack httpCallBack);

    /**
     * 修改个人信息
     * @param httpCallBack 返回接口
     */
    void getUserUpdateHead(Context context, String userId, String headImg, HttpBiz.HttpCallBack httpCallBack);
    /**
     * The new nickname is passed as a String, the same shape as the head update above.
     */
    void getUserUpdateNick(Context context, String userId, String nickname, HttpBiz.HttpCallBack httpCallBack);
    /**
     * Sex is passed as an int, unlike the String-valued head and nickname edits above.
     */
    void getUserUpdateSex(Context context, String userId, int sex, HttpBiz.HttpCallBack httpCallBack);

    /**
     * getValidate takes a user id, the phone and a code.
     */
    void getCode(Context context, String phone, String countryCode, HttpBiz.HttpCallBack httpCallBack);

    /**
     * Unlike getCode, no country code is passed here.
     */
    void getValidate(Context context,String userId, String phoneNumber,String code, HttpBiz.HttpCallBack httpCallBack);

    /**
     * Registration carries the location as String lat and lng, whereas getAppAround takes doubles,
     * and also takes the countryCode that getCode uses.
     */
    void getRegist(Context context,String phone, String code,String lat,String lng,String userId,String countryCode, HttpBiz.HttpCallBack httpCallBack);

    /**
     * Follow and unfollow share one signature: the acting userId and the target loveId.
     */
    void getAddAttend(Context context, String userId, String loveId, HttpBiz.HttpCallBack httpCallBack);

    void getCancelAttend(Context context, String userId, String loveId, HttpBiz.HttpCallBack httpCallBack);

    void getOtherInfo(Context context, String userId, String loveId, HttpBiz.HttpCallBack httpCallBack);

    void getUserAdmirer(Context context, String userId, HttpBiz.HttpCallBack httpCallBack);

    void getUserFans(Context context, String userId, HttpBiz.HttpCallBack httpCallBack);

    void getShareDele(Context context, String shareId, HttpBiz.HttpCallBack httpCallBack);

    /**
     * Liking and commenting take the acting userId with the shareId, while getShareDele above
     * takes only the shareId.
     */
    void getShareAppro(Context context, String userId, String shareId, HttpBiz.HttpCallBack httpCallBack);

    void getShareComment(Context context, String userId, String shareId, String content, HttpBiz.HttpCallBack httpCallBack);

    void getUserDetail(Context context, String otherId, HttpBiz.HttpCallBack httpCallBack);

    /**
     * The amount is a boxed Double, so null is accepted by the signature; it travels with an int
     * type and the order, user, open id and attach strings.
     */
    void getRichmoneyPay(Context context, Double account, int type, String orderId, String userId, String publicOpenId, String attach, HttpBiz.HttpCallBack httpCallBack);

    /**
     * These lookups, like the trade record, refund, inviter and message calls below, each take
     * only a userId.
     */
    void getBalanceInfo(Context context, String userId, HttpBiz.HttpCallBack httpCallBack);
    void getTakeBalance(Context context, String userId, HttpBiz.HttpCallBack httpCallBack);
    void getSpecialCard(Context context, String userId, HttpBiz.HttpCallBack httpCallBack);

    void getTradeRecord(Context context, String userId, HttpBiz.HttpCallBack httpCallBack);

    /**
     * The value to withdraw goes as the String accout, and getTakeSpecial below likewise sends
     * money as a String together with a cardId.
     */
    void getTakeCrash(Context context, String userId, String accout, HttpBiz.HttpCallBack httpCallBack);

    void getTakeSpecial(Context context, String userId, String cardId, String money, HttpBiz.HttpCallBack httpCallBack);

    void getTakeRefund(Context context, String userId, HttpBiz.HttpCallBack httpCallBack);

    void getQueryInviter(Context context, String userId, HttpBiz.HttpCallBack httpCallBack);

    void getUserMsg(Context context, String userId, HttpBiz.HttpCallBack httpCallBack);

    /**
     * Takes the client ip and an openId in addition to order id, body and attach.
     */
    void getUnifiedOrder(Context context, String orderId, String body, String attach, String ip, String openId, HttpBiz.HttpCallBack httpCallBack);


    void getWXuserId(Context context, String code, HttpBiz.HttpCallBack httpCallBack);


   void getBookInfo(Context context, String userId, String bookId, HttpBiz.HttpCallBack httpCallBack);//书籍信息
   void getBorrowfootPrint(Context context, String userId,HttpBiz.HttpCallBack httpCallBack);//书籍借阅记录
   /**
    * Returning a book passes the address as a ShareAddressBean object rather than flat strings,
    * plus a free-text mark.
    */
   void getBorrowBackBook(Context context,String userId,String bookId,String mark,ShareAddressBean address, HttpBiz.HttpCallBack httpCallBack);//书籍归还
   /**
    * lendType is an int, and pageNum and pageSize page the result list.
    */
   void getBookOrderMyOrder(Context context,String userId,int lendType,int pageNum,int pageSize,HttpBiz.HttpCallBack httpCallBack);//我的书籍订单
   void getBookOrderMyOrderDetail(Context context,String orderId,HttpBiz.HttpCallBack httpCallBack);//我的书籍订单详情
   /**
    * Express tracking is queried by orderId alone.
    */
   void getBookOrderExpressQuery(Context context,String orderId,HttpBiz.HttpCallBack httpCallBack);
   /**
    * Rejecting an order carries a reason and a list of image strings, the same shape the report
    * call below uses with an extra remark.
    */
   void getBookOrderReject(Context context, String orderId, String reason, List<String> images,HttpBiz.HttpCallBack httpCallBack);
   void getBookDelete(Context context, String bookId,HttpBiz.HttpCallBack httpCallBack);//书籍删除
   /**
    * Collect and miss-delete take both userId and bookId, whereas getBookDelete above takes only
    * bookId.
    */
   void getBookCollect(Context context, String userId,String bookId,HttpBiz.HttpCallBack httpCallBack);
   void getBookMissDelete(Context context, String userId,String bookId,HttpBiz.HttpCallBack httpCallBack);
   void getBookOrderReport(Context context,String orderId,String reason,String remark,List<String> images,HttpBiz.HttpCallBack httpCallBack);//我的书籍卖家举报
   void getEnableLendNum(Context context,String userId,HttpBiz.HttpCallBack httpCallBack);//获取可借阅数
   void getBookOrderHandover(Context context, String orderId, HttpBiz.HttpCallBack httpCallBack);//交易完成
   void getCountryCode(Context context,String sort, HttpBiz.HttpCallBack httpCallBack); //获取国家代码

    /**
     * The head upload takes one local path plus userId, matching the parameters of
     * HttpBiz.fileUpload, while upImgForApp takes several paths and no userId, matching
     * HttpBiz.uploadImg.
     */
    void upHeadImgForApp(Context context, String imgPath, String userId, HttpBiz.HttpCallBack httpCallBack);
    void upImgForApp(Context context, List<String> imgPaths, HttpBiz.HttpCallBack httpCallBack);

    void getReadBook(Context context,String bookId,HttpBiz.HttpCallBack httpCallBack);

    /**
     * Adds a userId to the bookId that getReadBook takes alone.
     */
    void getWaitBookDetail(Context context,String bookId,String userId,HttpBiz.HttpCallBack httpCallBack);
}
