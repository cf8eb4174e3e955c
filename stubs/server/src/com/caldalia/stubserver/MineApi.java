/*
 * Registers the handlers behind the user's "mine" screens on the StubServer: the study teacher
 * (look up, review, change), the class teachers, order lists, refunds, invoicing, payment
 * parameters, order agreements and online Q&A. Each handler works on the shared Store, and most of
 * them call r.user() first and then filter orders by that user's mobile through ordersOf or
 * ownOrder. Handlers change the Store's JsonObjects in place, so later calls see the result:
 * confirming a refund, invoicing an order, starring a question and changing the teacher all work
 * this way. Rejections are thrown as ApiError.refuse carrying a user-facing message, and some
 * handlers also set r.message when they succeed. Invoicing is allowed only for orders that pass
 * invoiceable, and payment only for orders that pass payable; both checks read orderState.
 */
package com.caldalia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.caldalia.stubserver.Store.m;

/** The 我的 calls: study teachers, orders, refunds, invoices, payment parameters, online Q&A and
 * the order agreements. */
final class MineApi {
    private MineApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        // ------------------------------------------------------------ teachers

        s.product("product/IM/XGSXueYuanZhuangTai", r -> {
            Store.User u = r.user();
            List<Object> out = new ArrayList<>();
            JsonObject t = teacher(st, u.teacherId);
            if (t != null) {
                out.add(m("messageState", "1", "username", "u" + u.groupId, "password", "",
                        "xgsusername", t.get("imName").getAsString(), "xgsUserGroupId", t.get("id").getAsString(),
                        "createtime", Store.now(), "xgsname", t.get("nickname").getAsString()));
            }
            return out;
        });

        s.product("product/IM/OneXGSInfoList", r -> {
            r.user();
            JsonObject t = teacher(st, r.num("XGSUserGroupId", 0));
            if (t == null) {
                throw ApiError.refuse("学管师不存在");
            }
            return teacherInfo(st, t);
        });

        s.product("product/IM/XGSPingJiaList", r -> {
            Store.User u = r.user();
            JsonObject t = teacher(st, r.num("XGSUserGroupId", 0));
            if (t == null) {
                throw ApiError.refuse("学管师不存在");
            }
            JsonObject review = new JsonObject();
            for (String k : new String[]{"zhengtipingjiacount", "taiducount", "jishicount", "nenglicount"}) {
                int v = r.num(k, -1);
                if (v < 0 || v > 10) {
                    throw ApiError.refuse("请为每一项评分");
                }
                review.addProperty(k, v);
            }
            review.addProperty("content", r.str("contenttxt", ""));
            review.addProperty("teacherId", t.get("id").getAsInt());
            review.addProperty("userId", u.groupId);
            review.addProperty("time", Store.now());
            st.teacherReviews.add(review);
            r.message = "评价成功";
            return teacherInfo(st, t);
        });

        s.product("product/IM/XGSChangeList", r -> {
            Store.User u = r.user();
            JsonArray all = st.arr("teachers");
            JsonObject next = null;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getAsJsonObject().get("id").getAsInt() == u.teacherId) {
                    next = all.get((i + 1) % all.size()).getAsJsonObject();
                }
            }
            if (next == null) {
                next = all.get(0).getAsJsonObject();
            }
            u.teacherId = next.get("id").getAsInt();
            r.message = "已为您更换学管师";
            return teacherInfo(st, next);
        });

        s.product("product/GongKaoClass/GetBanZhuRenList", r -> {
            r.user();
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.arr("classTeachers")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("headImage", t.get("headImages").getAsString());
                out.add(t);
            }
            return out;
        });

        // ------------------------------------------------------------ orders, refunds, invoices

        s.product("product/Common/GetOrderList", r -> {
            Store.User u = r.user();
            String state = r.str("state", "0");
            List<Object> out = new ArrayList<>();
            for (JsonObject o : ordersOf(st, u)) {
                if ("0".equals(state) || o.get("orderState").getAsString().equals(state)) {
                    out.add(o);
                }
            }
            return Store.page(out, r.pageIndex(), r.pageSize(100));
        });

        s.product("product/Common/GetInvoiceSingleManage", r -> {
            Store.User u = r.user();
            boolean invoiced = "1".equals(r.str("state", "0"));
            List<Object> out = new ArrayList<>();
            for (JsonObject o : ordersOf(st, u)) {
                if (invoiced ? "1".equals(o.get("isFaPiao").getAsString()) : invoiceable(o)) {
                    out.add(o);
                }
            }
            return out;
        });

        s.product("product/gongkao/GetRefundSingleOrderIdsUsingPOST", r -> {
            Store.User u = r.user();
            List<Object> out = new ArrayList<>();
            for (JsonObject o : ordersOf(st, u)) {
                for (JsonElement e : o.getAsJsonArray("subOrderList")) {
                    JsonObject sub = e.getAsJsonObject();
                    if ("1".equals(Store.str(sub, "process", "")) && sub.has("refund")) {
                        out.add(m("orderId", o.get("orderId").getAsString(), "subOrderId", sub.get("orderId").getAsString()));
                    }
                }
            }
            return out;
        });

        s.product("product/Common/GetRefundSingle", r -> {
            Store.User u = r.user();
            return refundView(findRefund(st, u, r.str("subOrderId", ""), r.str("orderId", "")));
        });

        s.product("product/Common/EditRefundSingle", r -> {
            Store.User u = r.user();
            JsonObject[] found = findRefund(st, u, "", r.str("orderId", ""));
            JsonObject refund = found[1].getAsJsonObject("refund");
            String account = r.need("refundAccount", "退款账号");
            if (!account.matches("\\d{12,19}")) {
                throw ApiError.refuse("请输入正确的银行卡号");
            }
            refund.addProperty("refundAccount", account);
            for (String k : new String[]{"bankBranch", "bankName", "bankProvince", "cnapsCode"}) {
                refund.addProperty(k, r.need(k, k));
            }
            r.message = "修改成功";
            return "修改成功";
        });

        s.product("product/Common/SureRefundSingle", r -> {
            Store.User u = r.user();
            JsonObject[] found = findRefund(st, u, "", r.str("tableId", r.str("orderId", "")));
            JsonObject sub = found[1];
            if (!"1".equals(Store.str(sub, "process", ""))) {
                throw ApiError.refuse("该退单已确认");
            }
            sub.addProperty("process", "2");
            sub.addProperty("subOrderState", "已退款");
            JsonObject refund = sub.getAsJsonObject("refund");
            refund.addProperty("applyTime", Store.now());
            boolean allRefunded = true;
            for (JsonElement e : found[0].getAsJsonArray("subOrderList")) {
                allRefunded &= "2".equals(Store.str(e.getAsJsonObject(), "process", ""));
            }
            if (allRefunded) {
                found[0].addProperty("orderState", "6");
                found[0].addProperty("orderStateName", "已退款");
            }
            r.message = "退款确认成功";
            return refundView(found);
        });

        s.product("product/GongKaoClass/KaiPiaoCashNew", r -> {
            Store.User u = r.user();
            JsonElement data = r.json("OrderData");
            if (data == null || !data.isJsonArray()) {
                throw ApiError.refuse("请选择要开票的订单");
            }
            double sum = 0;
            int count = 0;
            List<Object> oldList = new ArrayList<>();
            List<Object> newList = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                boolean old = "1".equals(Store.str(d, "OldOrderId", ""));
                for (String id : Store.str(d, "OrderIds", "").split(",")) {
                    if (id.trim().isEmpty()) {
                        continue;
                    }
                    JsonObject o = ownOrder(st, u, id.trim());
                    if (!invoiceable(o)) {
                        throw ApiError.refuse("订单 " + id + " 不能开票");
                    }
                    double cash = Double.parseDouble(o.get("payCash").getAsString());
                    sum += cash;
                    count++;
                    if (old) {
                        oldList.add(m("orderId", id.trim()));
                    } else {
                        List<Object> pays = new ArrayList<>();
                        pays.add(m("cash", cash, "caiWuAccountId", 1, "payId", Math.abs(id.hashCode() % 100000)));
                        newList.add(m("orderId", id.trim(), "orderState", Integer.parseInt(o.get("orderState").getAsString()),
                                "newOrderPayList", pays));
                    }
                }
            }
            if (count == 0) {
                throw ApiError.refuse("请选择要开票的订单");
            }
            return m("sumCash", String.format(java.util.Locale.ROOT, "%.2f", sum), "sumOrder", String.valueOf(count),
                    "oldOrderList", oldList, "newOrderList", newList);
        });

        s.product("product/GongKaoClass/FaPiaoInsertNew2", r -> {
            Store.User u = r.user();
            String ids = r.need("orderIds", "订单");
            String title = r.need("faPiaoTaiTou", "发票抬头");
            int kind = r.num("faPiaoLeiXing", 2);
            if (kind == 1 && r.str("faPiaoShuiHao", "").trim().isEmpty()) {
                throw ApiError.refuse("请输入纳税人识别号");
            }
            String email = r.need("faPiaoEmail", "邮箱");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw ApiError.refuse("请输入正确的邮箱");
            }
            double sum = 0;
            List<JsonObject> orders = new ArrayList<>();
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    JsonObject o = ownOrder(st, u, id.trim());
                    if (!invoiceable(o)) {
                        throw ApiError.refuse("订单 " + id + " 不能开票");
                    }
                    orders.add(o);
                    sum += Double.parseDouble(o.get("payCash").getAsString());
                }
            }
            String cash = r.str("faPiaoCash", "");
            if (!cash.isEmpty() && Math.abs(Double.parseDouble(cash) - sum) > 0.01) {
                throw ApiError.refuse("开票金额与订单金额不符");
            }
            int id = st.nextId();
            JsonObject inv = new JsonObject();
            inv.addProperty("tableId", id);
            inv.addProperty("mobile", u.mobile);
            inv.addProperty("status", 2);
            inv.addProperty("invoiceDate", Store.now());
            inv.addProperty("createDate", Store.now());
            inv.addProperty("orderId", "," + ids + ",");
            inv.addProperty("invoicePrice", sum);
            inv.addProperty("faPiaoTaiTou", title);
            inv.addProperty("invoiceObject", kind == 1 ? 1 : 2);
            inv.addProperty("faPiaoLeiXing", kind);
            inv.addProperty("naiShuiRenShiBieHao", r.str("faPiaoShuiHao", ""));
            inv.addProperty("email", email);
            JsonArray imgs = new JsonArray();
            JsonObject img = new JsonObject();
            img.addProperty("faPiaoImgUrl", st.url("media/invoice/" + id + ".pdf"));
            img.addProperty("States", "0");
            imgs.add(img);
            inv.add("faPiaoImagesUrlNew", imgs);
            inv.add("pingZhengUrlNew", new JsonArray());
            st.invoices.add(inv);
            for (JsonObject o : orders) {
                o.addProperty("isFaPiao", "1");
            }
            r.message = "开票成功";
            return "开票成功";
        });

        s.product("product/GongKaoClass/InvoiceHistory", r -> {
            Store.User u = r.user();
            List<Object> out = new ArrayList<>();
            for (JsonObject inv : st.invoices) {
                if (inv.get("mobile").getAsString().equals(u.mobile)) {
                    JsonObject v = inv.deepCopy();
                    for (JsonElement e : v.getAsJsonArray("faPiaoImagesUrlNew")) {
                        JsonObject o = e.getAsJsonObject();
                        o.addProperty("faPiaoImgUrl", st.url(o.get("faPiaoImgUrl").getAsString()));
                    }
                    out.add(v);
                }
            }
            return out;
        });

        s.product("product/GongKaoClass/GetWeiXinPay", r -> {
            Store.User u = r.user();
            JsonObject o = payable(ownOrder(st, u, r.need("OrderId", "订单号")));
            JsonObject wx = st.obj("pay");
            String prepay = "wx" + Long.toHexString(System.nanoTime()) + st.nextId();
            String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // The prepay id is built locally from the clock and a Store id, and the sign is an
            // uppercase SHA-1 of a plain concatenation. Real WeChat Pay takes the prepay id from
            // its unified-order call and signs sorted key=value pairs with MD5 or HMAC-SHA256, so
            // the WeChat client would not accept these values.
            String sign = sha1(wx.get("wxAppId").getAsString() + prepay + nonce + ts + wx.get("apiKey").getAsString());
            o.addProperty("lastPrepayId", prepay);
            return m("appid", wx.get("wxAppId").getAsString(), "partnerid", wx.get("mchId").getAsString(),
                    "prepayid", prepay, "nonceStr", nonce, "timeStamp", ts, "packageValue", "Sign=WXPay", "sign", sign);
        });

        s.product("product/GongKaoClass/GetAliPayKeyString", r -> {
            Store.User u = r.user();
            JsonObject o = payable(ownOrder(st, u, r.need("OrderId", "订单号")));
            return m("orderString", alipayOrder(st, o));
        });

        s.product("product/Common/GetAppPay", r -> {
            Store.User u = r.user();
            String trade = r.need("paymentTradeRecordId", "交易号");
            JsonObject o = null;
            for (JsonObject x : ordersOf(st, u)) {
                if (trade.equals(Store.str(x, "tradeNo", ""))) {
                    o = x;
                }
            }
            if (o == null) {
                throw ApiError.refuse("交易不存在");
            }
            payable(o);
            JsonObject wx = st.obj("pay");
            if (r.num("aggregatePay", 6) == 5) {
                return m("aliPayBody", new String(Base64.getDecoder().decode(alipayOrder(st, o)), StandardCharsets.UTF_8));
            }
            String prepay = "wx" + Long.toHexString(System.nanoTime());
            String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // The sign here is also an uppercase SHA-1 of concatenated values, unlike the
            // sorted-parameter MD5 or HMAC-SHA256 sign of WeChat Pay. It also leaves out the app
            // id, which the GetWeiXinPay handler above includes in its own hash.
            return m("aliPayBody", "", "appId", wx.get("wxAppId").getAsString(), "partnerId", wx.get("mchId").getAsString(),
                    "prepayId", prepay, "nonceStr", nonce, "timeStamp", ts, "packageValue", "Sign=WXPay",
                    "sign", sha1(prepay + nonce + ts + wx.get("apiKey").getAsString()));
        });

        s.aspx("Android.Users.GetWeiXinParam", r -> {
            r.user();
            JsonObject wx = st.obj("pay");
            return m("AppID", wx.get("wxAppId").getAsString(), "MchID", wx.get("mchId").getAsString(),
                    "ApiKey", wx.get("apiKey").getAsString(), "notify_url", st.url("pay/notify"),
                    "WeiXinZhiFuYuMing", st.baseUrl);
        });

        s.aspx("Android.Users.GetFuNvHuoDong", r -> {
            Store.User u = r.user();
            JsonObject o = ownOrder(st, u, r.need("OrderId", "订单号"));
            boolean show = "1".equals(Store.str(o, "huoDong", "0"));
            return m("IsShowHuoDong", show ? "1" : "0", "WebUrl", show ? st.url("images/huodong-" + o.get("orderId").getAsString() + ".png") : "");
        });

        s.product("product/Common/GetUsersXieYiAll", r -> {
            Store.User u = r.user();
            String cat = r.str("ProtocolCategory", "");
            Set<String> mine = new LinkedHashSet<>();
            for (JsonObject o : ordersOf(st, u)) {
                mine.add(o.get("orderId").getAsString());
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : st.arr("orderAgreements")) {
                JsonObject a = e.getAsJsonObject();
                if (mine.contains(a.get("orderId").getAsString()) && (cat.isEmpty() || a.get("category").getAsString().equals(cat))) {
                    out.add(m("tableId", a.get("tableId").getAsInt(), "orderId", a.get("orderNo").getAsInt(),
                            "xieYiNumber", a.get("xieYiNumber").getAsString(), "createTime", a.get("createTime").getAsString(),
                            "xieYiTitile", a.get("xieYiTitile").getAsString(), "xieYiTips", a.get("xieYiTips").getAsString(),
                            "packageNameList", a.get("packageNameList"), "xieYiPreviewUrl", st.url(a.get("page").getAsString()),
                            "signCount", 1, "isView", 1, "isOld", 0));
                }
            }
            for (Map<String, Object> row : out) {
                row.put("count", out.size());
            }
            return out;
        });

        // ------------------------------------------------------------ online Q&A

        s.product("product/GongKaoClass/GetClassTypeList", r -> st.arr("askClasses"));

        s.product("product/GongKaoClass/GetQuestionTypeList", r -> st.arr("askTags"));

        s.product("product/GongKaoClass/SaveUserQuestion", r -> {
            Store.User u = r.user();
            String title = r.str("Title", "");
            String content = r.need("Content", "问题内容");
            int exam = r.num("ExamId", 0);
            if (exam == 0) {
                throw ApiError.refuse("请选择项目");
            }
            JsonObject q = new JsonObject();
            int id = st.nextId();
            q.addProperty("questionId", id);
            q.addProperty("userGroupId", u.groupId);
            q.addProperty("examId", exam);
            q.addProperty("subjectId", r.num("SubjectId", 0));
            q.addProperty("tiWenTypeId", r.num("TiWenTypeId", 0));
            q.addProperty("sbjId", r.num("SbjId", 0));
            q.addProperty("title", title);
            q.addProperty("time", Store.now());
            JsonArray entries = new JsonArray();
            entries.add(entry(st, u, 0, title, content, images(st, u, r)));
            q.add("entries", entries);
            q.add("stars", new JsonArray());
            st.askQuestions.put(id, q);
            r.message = "提问成功";
            return new ArrayList<>();
        });

        s.product("product/GongKaoClass/GetUserQuestionList", r -> questionList(st, r, true));
        s.product("product/GongKaoClass/GetOtherUserQuestionList", r -> questionList(st, r, false));

        s.product("product/GongKaoClass/GetUserQuestionDetail", r -> {
            Store.User u = r.user();
            JsonObject q = askQuestion(st, r.num("QId", 0));
            if (q.get("userGroupId").getAsInt() != u.groupId) {
                throw ApiError.refuse("问题不存在");
            }
            return detail(st, u, q);
        });

        s.product("product/GongKaoClass/GetOtherUserQuestionDetail", r -> {
            Store.User u = r.user();
            return detail(st, u, askQuestion(st, r.num("QId", 0)));
        });

        s.product("product/GongKaoClass/UserStar", r -> star(st, r));

        s.aspx("Android.Users.UserStar", r -> {
            star(st, r);
            return m();
        });

        s.aspx("Android.Users.GetUserQuestionDetail", r -> {
            Store.User u = r.user();
            JsonObject q = askQuestion(st, r.num("QId", 0));
            List<Object> rows = new ArrayList<>();
            for (JsonElement e : q.getAsJsonArray("entries")) {
                JsonObject en = e.getAsJsonObject();
                List<Object> content = new ArrayList<>();
                for (JsonElement c : en.getAsJsonArray("contentList")) {
                    content.add(m("QType", c.getAsJsonObject().get("qType").getAsString(),
                            "QContent", c.getAsJsonObject().get("qContent").getAsString()));
                }
                rows.add(m("QuestionId", q.get("questionId").getAsInt(), "QuestionTitle", en.get("title").getAsString(),
                        "IsReplay", en.get("isReplay").getAsInt(), "UserTableId", "", "UserNickName", en.get("nickName").getAsString(),
                        "UserHeadImage", st.url(en.get("headImage").getAsString()), "Time", en.get("time").getAsString(),
                        "Content", "", "IsStar", starred(q, u) ? 1 : 0, "ContentList", content, "ImageList", new ArrayList<>()));
            }
            return m("QuestionId", q.get("questionId").getAsInt(), "ReplyList", rows);
        });

        s.product("product/GongKaoClass/UserAppendQuestion", r -> {
            Store.User u = r.user();
            JsonObject q = askQuestion(st, r.num("QId", 0));
            if (q.get("userGroupId").getAsInt() != u.groupId) {
                throw ApiError.refuse("只能追问自己的问题");
            }
            String content = r.need("Content", "追问内容");
            q.getAsJsonArray("entries").add(entry(st, u, 0, r.str("QTitle", q.get("title").getAsString()), content, images(st, u, r)));
            r.message = "追问成功";
            return new ArrayList<>();
        });
    }

    // ------------------------------------------------------------ helpers

    static JsonObject teacher(Store st, int id) {
        for (JsonElement e : st.arr("teachers")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Map<String, Object> teacherInfo(Store st, JsonObject t) {
        return m("avatar", st.url(t.get("avatar").getAsString()), "nickname", t.get("nickname").getAsString(),
                "examName", t.get("examName").getAsString(), "mobile", t.get("mobile").getAsString(),
                "weiXin", t.get("weiXin").getAsString(), "youXiang", t.get("youXiang").getAsString());
    }

    static List<JsonObject> ordersOf(Store st, Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.orders.values()) {
            if (o.get("mobile").getAsString().equals(u.mobile)) {
                out.add(o);
            }
        }
        out.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
        return out;
    }

    static JsonObject ownOrder(Store st, Store.User u, String id) {
        JsonObject o = st.orders.get(id);
        if (o == null || !o.get("mobile").getAsString().equals(u.mobile)) {
            throw ApiError.refuse("订单不存在");
        }
        return o;
    }

    static JsonObject payable(JsonObject o) {
        String state = o.get("orderState").getAsString();
        if (!state.equals("1") && !state.equals("2")) {
            throw ApiError.refuse("该订单无需支付");
        }
        return o;
    }

    static boolean invoiceable(JsonObject o) {
        String state = o.get("orderState").getAsString();
        return "0".equals(Store.str(o, "isFaPiao", "0")) && "0".equals(Store.str(o, "isKeChengKa", "0"))
                && !"1".equals(Store.str(o, "isTuanBao", "0")) && (state.equals("3") || state.equals("4") || state.equals("6"));
    }

    /** {order, sub-order} of the user's refund matching the sub-order id, order id or refund table id. */
    static JsonObject[] findRefund(Store st, Store.User u, String subOrderId, String id) {
        for (JsonObject o : ordersOf(st, u)) {
            for (JsonElement e : o.getAsJsonArray("subOrderList")) {
                JsonObject sub = e.getAsJsonObject();
                if (!sub.has("refund")) {
                    continue;
                }
                JsonObject rf = sub.getAsJsonObject("refund");
                if ((!subOrderId.isEmpty() && subOrderId.equals(sub.get("orderId").getAsString()))
                        || (!id.isEmpty() && (id.equals(o.get("orderId").getAsString()) || id.equals(sub.get("orderId").getAsString())
                        || id.equals(Store.str(rf, "tableId", ""))))) {
                    return new JsonObject[]{o, sub};
                }
            }
        }
        throw ApiError.refuse("退单不存在");
    }

    static JsonObject refundView(JsonObject[] found) {
        JsonObject v = found[1].getAsJsonObject("refund").deepCopy();
        v.addProperty("orderId", found[0].get("orderId").getAsString());
        v.addProperty("subOrderId", found[1].get("orderId").getAsString());
        v.addProperty("productName", found[1].get("productName").getAsString());
        v.addProperty("courseTypeName", Store.str(found[1], "courseTypeName", ""));
        v.addProperty("packageCount", Store.str(found[1], "packageCount", "1"));
        v.addProperty("longServiceLimitDate", Store.str(found[1], "longServiceLimitDate", ""));
        v.addProperty("createDate", found[0].get("createDate").getAsString());
        return v;
    }

    static String alipayOrder(Store st, JsonObject o) {
        String due = "2".equals(Store.str(o, "payType", "")) ? Store.str(o, "splitCash", "0") : Store.str(o, "qianFeiCash", "0");
        String body = "app_id=" + st.obj("pay").get("aliAppId").getAsString() + "&out_trade_no=" + o.get("orderId").getAsString()
                + "&total_amount=" + due + "&subject=" + o.getAsJsonArray("subOrderList").get(0).getAsJsonObject().get("productName").getAsString()
                + "&timestamp=" + Store.now();
        // The query is signed with an unkeyed SHA-1, whereas Alipay app payments are signed with
        // the merchant's RSA key. The parameters are also joined without URL encoding, so the
        // Alipay SDK would reject this order string.
        body += "&sign=" + sha1(body);
        return Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8));
    }

    static String sha1(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject askQuestion(Store st, int id) {
        JsonObject q = st.askQuestions.get(id);
        if (q == null) {
            throw ApiError.refuse("问题不存在");
        }
        return q;
    }

    static List<String> images(Store st, Store.User u, Req r) {
        List<String> urls = new ArrayList<>();
        int n = r.num("ImgCount", 0);
        for (int i = 1; i <= n; i++) {
            String b64 = r.str("ImageList_" + i);
            if (b64 == null || b64.isEmpty()) {
                continue;
            }
            String path = "upload/ask/" + u.groupId + "_" + st.nextId() + ".jpg";
            try {
                st.uploads.put(path, Base64.getMimeDecoder().decode(b64));
            } catch (IllegalArgumentException e) {
                throw ApiError.refuse("图片无效");
            }
            urls.add(path);
        }
        return urls;
    }

    static JsonObject entry(Store st, Store.User u, int isReplay, String title, String content, List<String> images) {
        JsonObject en = new JsonObject();
        en.addProperty("isReplay", isReplay);
        en.addProperty("title", title);
        en.addProperty("time", Store.now());
        en.addProperty("nickName", u.nickName);
        en.addProperty("headImage", u.headImageUrl == null ? "" : u.headImageUrl);
        en.addProperty("userGroupId", u.groupId);
        JsonArray list = new JsonArray();
        JsonObject text = new JsonObject();
        text.addProperty("qType", "1");
        text.addProperty("qContent", content);
        list.add(text);
        for (String img : images) {
            JsonObject o = new JsonObject();
            o.addProperty("qType", "2");
            o.addProperty("qContent", img);
            list.add(o);
        }
        en.add("contentList", list);
        return en;
    }

    static boolean starred(JsonObject q, Store.User u) {
        for (JsonElement e : q.getAsJsonArray("stars")) {
            if (e.getAsInt() == u.groupId) {
                return true;
            }
        }
        return false;
    }

    static Map<String, Object> questionRow(Store st, Store.User u, JsonObject q, JsonObject en) {
        boolean replied = false;
        for (JsonElement e : q.getAsJsonArray("entries")) {
            replied |= e.getAsJsonObject().get("isReplay").getAsInt() == 1;
        }
        List<Object> content = new ArrayList<>();
        for (JsonElement c : en.getAsJsonArray("contentList")) {
            JsonObject co = c.getAsJsonObject();
            String v = co.get("qContent").getAsString();
            content.add(m("qType", co.get("qType").getAsString(), "qContent", "2".equals(co.get("qType").getAsString()) ? st.url(v) : v));
        }
        return m("questionId", q.get("questionId").getAsInt(), "isStar", starred(q, u) ? 1 : 0,
                "sbjId", Store.num(q, "sbjId", 0), "isReplay", en == q.getAsJsonArray("entries").get(0) ? (replied ? 1 : 0) : en.get("isReplay").getAsInt(),
                "time", en.get("time").getAsString(), "examName", st.examName(q.get("examId").getAsInt()),
                "questionTitle", en.get("title").getAsString(), "userGroupId", en.get("userGroupId").getAsString(),
                "userNickName", en.get("nickName").getAsString(), "userHeadImage", st.url(en.get("headImage").getAsString()),
                "contentList", content);
    }

    static Map<String, Object> questionList(Store st, Req r, boolean mine) {
        Store.User u = r.user();
        int sbj = r.num("SbjId", 0);
        List<Object> rows = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(st.askQuestions.values());
        all.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        for (JsonObject q : all) {
            boolean own = q.get("userGroupId").getAsInt() == u.groupId;
            if (own == mine && (sbj == 0 || Store.num(q, "sbjId", 0) == sbj)) {
                rows.add(questionRow(st, u, q, q.getAsJsonArray("entries").get(0).getAsJsonObject()));
            }
        }
        return m("userGroupId", String.valueOf(u.groupId), "userNickName", u.nickName, "userHeadImage", st.url(u.headImageUrl),
                "questionList", Store.page(rows, r.pageIndex(), r.pageSize(100)));
    }

    static Map<String, Object> detail(Store st, Store.User u, JsonObject q) {
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : q.getAsJsonArray("entries")) {
            // In a thread each row tells whether it is itself a teacher's reply.
            Map<String, Object> row = questionRow(st, u, q, e.getAsJsonObject());
            row.put("isReplay", e.getAsJsonObject().get("isReplay").getAsInt());
            rows.add(row);
        }
        return m("questionId", q.get("questionId").getAsInt(), "replyList", rows);
    }

    static Object star(Store st, Req r) {
        Store.User u = r.user();
        JsonObject q = askQuestion(st, r.num("QId", 0));
        JsonArray stars = q.getAsJsonArray("stars");
        boolean on = "5".equals(r.str("QStar", "0"));
        JsonArray next = new JsonArray();
        for (JsonElement e : stars) {
            if (e.getAsInt() != u.groupId) {
                next.add(e);
            }
        }
        if (on) {
            next.add(u.groupId);
        }
        q.add("stars", next);
        r.message = on ? "点赞成功" : "已取消点赞";
        return next.size();
    }
}
