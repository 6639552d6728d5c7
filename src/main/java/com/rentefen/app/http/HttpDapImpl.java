/*
 * Implements HttpDao by turning each call into a flat parameter map and handing that map to
 * HttpBiz.get, together with a short tag string, an endpoint path on one fixed host and the
 * caller's callback. The two image methods skip the map and call HttpBiz.fileUpload and
 * HttpBiz.uploadImg instead. No method here reads a response or keeps per-request state, and each
 * map-based method builds a fresh HashMap. Calls can therefore be made in any order, and results
 * reach the caller only through the HttpBiz.HttpCallBack it passed. Java parameter names often
 * differ from the map keys the server receives, so renaming a key changes the request while
 * renaming a parameter does not.
 */
package com.rentefen.app.http;

import android.content.Context;
import android.text.TextUtils;

import com.rentefen.app.RenteFenApplication;
import com.rentefen.app.bookcircle.bean.ShareAddressBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method returns void, so a caller must wait on its callback rather than on a return value,
 * and no method depends on an earlier one having run.
 */
public class HttpDapImpl implements HttpDao {
    private Context mContext = RenteFenApplication.mContext;

    /**
     * The field initializer runs before this body, so the application-wide context is always
     * replaced by the argument, even when that argument is null.
     */
    public HttpDapImpl(Context context) {
        mContext = context;
    }

    /**
     * Sends the user id under the key "id", while most other user calls here send "userId"; the
     * server reads whichever key each method puts.
     */
    @Override
    public void getUserInfo(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpBiz.get("UR", "http://203.0.113.10/user/userInfo", map, callBack);
    }

    @Override
    public void getUserDetail(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpBiz.get("UR", "http://203.0.113.10/user/userDetail", map, callBack);
    }

    @Override
    public void getUserFans(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        HttpBiz.get("UR", "http://203.0.113.10/user/queryFans", map, callBack);
    }

    @Override
    public void getUserStamp(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        HttpBiz.get("UR", "http://203.0.113.10/user/userStamp", map, callBack);
    }

    @Override
    public void getUserMsg(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        HttpBiz.get("UR", "http://203.0.113.10/user/queryUserMsg", map, callBack);
    }

    @Override
    public void getUserStore(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        HttpBiz.get("UR", "http://203.0.113.10/user/bookcase", map, callBack);
    }

    /**
     * page and size are autoboxed to Integer in the map and are not range-checked, so zero or
     * negative values reach HttpBiz.get as given; order lists use pageNum and pageSize keys
     * instead.
     */
    @Override
    public void getUserShare(Context context, String id, int page, int size, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("page", page);
        map.put("size", size);
        HttpBiz.get("UR", "http://203.0.113.10/user/userShare", map, callBack);
    }

    /**
     * Three methods share this update endpoint: head image, sex and nickname. Each sends userId
     * plus only the one field it changes, so changing several fields takes several calls, each
     * with its own callback.
     */
    @Override
    public void getUserUpdateHead(Context context, String userId, String headImg, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("headImg", headImg);
        HttpBiz.get("UR", "http://203.0.113.10/user/update", map, callBack);
    }

    /**
     * sex is an int and is autoboxed to Integer; no set of allowed values is enforced here.
     */
    @Override
    public void getUserUpdateSex(Context context, String id, int sex, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("sex", sex);
        HttpBiz.get("UR", "http://203.0.113.10/user/update", map, callBack);
    }

    @Override
    public void getUserUpdateNick(Context context, String id, String nickname, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("nickname", nickname);
        HttpBiz.get("UR", "http://203.0.113.10/user/update", map, callBack);
    }


    @Override
    public void getEnableLendNum(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        HttpBiz.get("UR", "http://203.0.113.10/user/enableLendNum", map, callBack);
    }

    @Override
    public void getSpecialCard(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        HttpBiz.get("UR", "http://203.0.113.10//user/specialCard", map, callBack);
    }


    /**
     * Keys are renamed on the way out: minMileage and maxMileage become minDistance and
     * maxDistance, and choose becomes isClientChoose as a boxed Boolean. lat and lng are boxed
     * Doubles, while the distance bounds stay as the caller's strings. No numeric or
     * min-not-above-max check is made, and null strings are stored as null values, which HashMap
     * allows.
     */
    @Override
    public void getAppAround(Context context, String id, double lat, double lng, String minMileage, String maxMileage, String brandIds, String categoryId, boolean choose, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("latitude", lat);
        map.put("longitude", lng);
        map.put("minDistance", minMileage);
        map.put("maxDistance", maxMileage);
        map.put("brandIds", brandIds);
        map.put("categoryId", categoryId);
        map.put("isClientChoose", choose);
        HttpBiz.get("UR", "http://203.0.113.10/user/nearby_users", map, callBack);
    }

    /**
     * Prepends a plus sign, so a countryCode of "86" goes out as "+86". A caller passing "+86"
     * would send "++86", and a null countryCode becomes the text "+null" through string
     * concatenation.
     */
    @Override
    public void getCode(Context context, String phone, String countryCode, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phone);
        map.put("countryCode", "+" + countryCode);
        HttpBiz.get("UR", "http://203.0.113.10/user/sendCode", map, callBack);
    }

    @Override
    public void getUserOrder(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        HttpBiz.get("UR", "http://203.0.113.10/user/userOrder", map, callBack);
    }

    @Override
    public void getUserAdmirer(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        HttpBiz.get("UR", "http://203.0.113.10/user/queryAttent", map, callBack);
    }

    @Override
    public void getAddAttend(Context context, String id, String attentId, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("attentId", attentId);
        HttpBiz.get("UR", "http://203.0.113.10/user/addAttent", map, callBack);
    }

    @Override
    public void getCancelAttend(Context context, String id, String attentId, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("attentId", attentId);
        HttpBiz.get("UR", "http://203.0.113.10/user/cancelAttent", map, callBack);
    }

    /**
     * The code argument is sent under the key smsCode, the same key getRegist uses for its code.
     */
    @Override
    public void getValidate(Context context, String id, String phoneNumber, String code, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("phoneNumber", phoneNumber);
        map.put("smsCode", code);
        HttpBiz.get("UR", "http://203.0.113.10/user/validate", map, callBack);
    }

    /**
     * Unlike getCode, countryCode is stored exactly as passed, with no plus sign added. Latitude
     * and longitude arrive here as strings, not doubles, and the order of the put calls carries no
     * meaning because HashMap keeps no insertion order.
     */
    @Override
    public void getRegist(Context context, String phone, String code, String lat, String lng, String userId, String countryCode, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", lng);
        map.put("latitude", lat);
        map.put("countryCode", countryCode);
        map.put("userId", userId);
        map.put("phoneNumber", phone);
        map.put("smsCode", code);
        HttpBiz.get("UR", "http://203.0.113.10/user/register", map, callBack);
    }

    /**
     * Two string ids go out as userId and id; swapping the arguments silently swaps the keys,
     * since both share one type.
     */
    @Override
    public void getOtherInfo(Context context, String userId, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("id", id);
        HttpBiz.get("UR", "http://203.0.113.10/user/otherInfo", map, callBack);
    }

    @Override
    public void getQueryInviter(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        HttpBiz.get("UR", "http://203.0.113.10//user/queryInviter", map, callBack);
    }

    /**
     * type is sent as orderStatus, and paging uses pageNum and pageSize rather than the page and
     * size keys of getUserShare.
     */
    @Override
    public void getBookOrderMyOrder(Context context, String id, int type, int pageNum, int pageSize, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("orderStatus", type);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpBiz.get("BO", "http://203.0.113.10/bookOrder/orderlist", map, callBack);
    }

    @Override
    public void getBookOrderMyOrderDetail(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        HttpBiz.get("BO", "http://203.0.113.10/bookOrder/myOrderDetail", map, callBack);
    }

    /**
     * The order id goes out as bookOrderId, while the detail, report, reject and express calls
     * send it as orderId.
     */
    @Override
    public void getBookOrderHandover(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("bookOrderId", id);
        HttpBiz.get("BO", "http://203.0.113.10/bookOrder/confirm", map, callBack);
    }

    /**
     * The images list is stored in the map as a List object under testimonyImgs rather than joined
     * into a string here, so its encoding is up to HttpBiz.get; remark is sent even when null.
     */
    @Override
    public void getBookOrderReport(Context context, String id, String reason, String remark, List<String> images, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        map.put("reason", reason);
        map.put("remark", remark);
        map.put("testimonyImgs", images);
        HttpBiz.get("BO", "http://203.0.113.10/bookOrder/report", map, callBack);
    }

    /**
     * Same keys as getBookOrderReport minus remark, so the reject request carries only the order
     * id, reason and image list.
     */
    @Override
    public void getBookOrderReject(Context context, String id, String reason, List<String> images, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        map.put("reason", reason);
        map.put("testimonyImgs", images);
        HttpBiz.get("BO", "http://203.0.113.10/bookOrder/reject", map, callBack);
    }

    @Override
    public void getBookOrderExpressQuery(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        HttpBiz.get("BO", "http://203.0.113.10/bookOrder/expressQuery", map, callBack);
    }

    /**
     * Sends only userId; the endpoint sits under the user path even though the method name speaks
     * of borrowing.
     */
    @Override
    public void getBorrowfootPrint(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        HttpBiz.get("UR", "http://203.0.113.10/user/readFoot", map, callBack);
    }

    /**
     * The book id goes out as id, while the caller's id goes out as userId.
     */
    @Override
    public void getBookInfo(Context context, String id, String bookId, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("id", bookId);
        HttpBiz.get("BK", "http://203.0.113.10/book/bookInfo", map, callBack);
    }

    /**
     * mark is sent as bookNote, and the ShareAddressBean is put in the map as an object, so how
     * its fields are encoded is left to HttpBiz.get.
     */
    @Override
    public void getBorrowBackBook(Context context, String id, String bookId, String mark, ShareAddressBean address, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("bookId", bookId);
        map.put("bookNote", mark);
        map.put("shareAddress", address);
        HttpBiz.get("BO", "http://203.0.113.10/bookOrder/backBook", map, callBack);
    }

    @Override
    public void getBookCollect(Context context, String id, String bookId, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("id", bookId);
        HttpBiz.get("BK", "http://203.0.113.10/book/collect", map, callBack);
    }

    /**
     * Parameters come in as bookId then userId, the reverse of most methods here, so callers
     * passing two strings must keep that order.
     */
    @Override
    public void getWaitBookDetail(Context context, String bookId, String userId, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("bookId", bookId);
        map.put("userId", userId);
        HttpBiz.get("BK", "http://203.0.113.10/book/waitBook", map, callBack);
    }

    /**
     * Only the book id is sent, under the key id; no user id goes with it.
     */
    @Override
    public void getBookDelete(Context context, String bookId, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", bookId);
        HttpBiz.get("BK", "http://203.0.113.10/book/delete", map, callBack);
    }

    @Override
    public void getBookMissDelete(Context context, String id, String bookId, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("bookId", bookId);
        HttpBiz.get("BK", "http://203.0.113.10/book/missBookRemove", map, callBack);
    }

    /**
     * approveId goes out under the key id next to userId, the same layout getBookCollect uses.
     */
    @Override
    public void getShareAppro(Context context, String id, String approveId, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("id", approveId);
        HttpBiz.get("BK", "http://203.0.113.10/share/appro", map, callBack);
    }

    /**
     * The comment text com is sent as content, with no length or emptiness check, so an empty
     * string is sent as is.
     */
    @Override
    public void getShareComment(Context context, String id, String shareId, String com, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", id);
        map.put("id", shareId);
        map.put("content", com);
        HttpBiz.get("BK", "http://203.0.113.10/share/comment", map, callBack);
    }

    /**
     * Sends only the share id under the key id, with no user id.
     */
    @Override
    public void getShareDele(Context context, String id, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpBiz.get("AE", "http://203.0.113.10/share/delete", map, callBack);
    }

    /**
     * sort is passed through unchanged, including null.
     */
    @Override
    public void getCountryCode(Context context, String sort, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("sort", sort);
        HttpBiz.get("UR", "http://203.0.113.10/countryCode/getCodeList", map, callBack);
    }

    /**
     * Builds no map: the url, userId, local file path and form field name "file" are passed
     * straight to HttpBiz.fileUpload, whose argument order differs from the map-based calls.
     */
    @Override
    public void upHeadImgForApp(Context context, String path, String userId, HttpBiz.HttpCallBack callBack) {
        HttpBiz.fileUpload("http://203.0.113.10/upHeadImgForApp", userId,
                path, "file", callBack);
    }

    /**
     * Every path in the list is handed over in one call under the same field name "file"; an empty
     * or null list is passed on unchanged, as nothing is checked here.
     */
    @Override
    public void upImgForApp(Context context, List<String> paths, HttpBiz.HttpCallBack callBack) {
        HttpBiz.uploadImg("http://203.0.113.10/uploadImg", paths, "file", callBack);
    }

    /**
     * destId is added only when TextUtils.isEmpty is false: for "42" the map gets destId, while
     * for null or "" the key is left out entirely. payType, origin and catCoin are always sent as
     * the caller's strings.
     */
    @Override
    public void getUnifiedOrder(Context context, String payType, String userId, String origin, String catCoin, String destId, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("payType", payType);
        map.put("userId", userId);
        map.put("origin", origin);
        map.put("catCoin", catCoin);
        if (!TextUtils.isEmpty(destId)) {
            map.put("destId", destId);
        }
        HttpBiz.get("AT", "http://203.0.113.10/trade/unifiedOrder", map, callBack);

    }

    @Override
    public void getBalanceInfo(Context context, String userId, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        HttpBiz.get("AT", "http://203.0.113.10/trade/balanceInfo", map, callBack);
    }

    /**
     * Balance info, trade record, take balance and refund each send only userId and differ only in
     * endpoint path.
     */
    @Override
    public void getTradeRecord(Context context, String userId, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        HttpBiz.get("AT", "http://203.0.113.10/trade/tradeRecord", map, callBack);
    }

    @Override
    public void getTakeBalance(Context context, String userId, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        HttpBiz.get("AT", "http://203.0.113.10/trade/takeBalance", map, callBack);
    }

    /**
     * money is sent as the caller's string, with no parsing or sign check, so "0" or "-5" reaches
     * HttpBiz.get as given.
     */
    @Override
    public void getTakeCrash(Context context, String userId, String money, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("money", money);
        HttpBiz.get("AT", "http://203.0.113.10/trade/takeCrash", map, callBack);
    }

    /**
     * tradeType and phone go out as strings next to userId; the phone is not normalised or
     * prefixed here, unlike the country code in getCode.
     */
    @Override
    public void getTakeSpecial(Context context, String userId, String tradeType, String phone, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("tradeType", tradeType);
        map.put("phone", phone);
        HttpBiz.get("AT", "http://203.0.113.10/trade/special", map, callBack);
    }

    @Override
    public void getTakeRefund(Context context, String userId, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        HttpBiz.get("AT", "http://203.0.113.10/trade/refund", map, callBack);
    }

    /**
     * catCoin is a boxed Double, so null is accepted and stored as a null value, while payType is
     * a plain int. Unlike getUnifiedOrder, destId is always put, even when null or empty.
     */
    @Override
    public void getRichmoneyPay(Context context, Double catCoin, int payType, String destId, String userId, String specialcardType, String buylevel, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("catCoin", catCoin);
        map.put("payType", payType);
        map.put("destId", destId);
        map.put("userId", userId);
        map.put("specialcardType", specialcardType);
        map.put("buylevel", buylevel);
        HttpBiz.get("AT", "http://203.0.113.10/trade/richmoneyPay", map, callBack);
    }

    /**
     * Only bookId is sent; no user id accompanies this request.
     */
    @Override
    public void getReadBook(Context context, String bookId, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("bookId", bookId);
        HttpBiz.get("BK", "http://203.0.113.10/book/readBook", map, callBack);
    }

    /**
     * Sends the single code value under the key code with the tag "wx"; the callback receives
     * whatever HttpBiz reports back.
     */
    @Override
    public void getWXuserId(Context context, String code, HttpBiz.HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        HttpBiz.get("wx", "http://203.0.113.10/wx/userId", map, callBack);
    }
}
