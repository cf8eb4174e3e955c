/*
 * Declares the app's HTTP API as a Retrofit interface; Retrofit builds the implementation at run
 * time, and each call describes one request that is sent only when the returned Observable is
 * subscribed or the Call is run. Most methods post a multipart form built from a Map of
 * RequestBody to a path under product/ and decode the reply into BaseModel<T>. A second group
 * sends GET requests to APIService.aspx/ with method, v and req query values and decodes into bean
 * types with no BaseModel wrapper. fetchUrl alone returns a raw ResponseBody through a plain Call.
 */
package com.caldalia.config;

import com.caldalia.base.BaseModel;
import com.caldalia.been.AskClassClassifyBean;
import com.caldalia.been.AskCommitBean;
import com.caldalia.been.AskQuestionTagsBean;
import com.caldalia.been.BannerAdBean;
import com.caldalia.been.BannerInfo;
import com.caldalia.been.BaseUrlBean;
import com.caldalia.been.ClassTeacherInfo;
import com.caldalia.been.CollectInfo;
import com.caldalia.been.CourseAgreementInfo;
import com.caldalia.been.ErrorInfo;
import com.caldalia.been.ExamHistoryInfo;
import com.caldalia.been.ExamProvinceInfo;
import com.caldalia.been.FaPiaoMoney;
import com.caldalia.been.IsTeacherManager;
import com.caldalia.been.IsVipBean;
import com.caldalia.been.LessonInfo;
import com.caldalia.been.LiveInfo;
import com.caldalia.been.LoginInfo;
import com.caldalia.been.MessageCodeInfo;
import com.caldalia.been.MessageNumInfo;
import com.caldalia.been.MineInvoiceInfo;
import com.caldalia.been.MineMessageBean;
import com.caldalia.been.MineOrderInfo;
import com.caldalia.been.NotesBean;
import com.caldalia.been.OnlineQuestionDetailInfo;
import com.caldalia.been.OnlineSupportInfo;
import com.caldalia.been.OrderIdsUsingPOSTBean;
import com.caldalia.been.OrderPayInfo;
import com.caldalia.been.OrderPayInfoNew;
import com.caldalia.been.OrderRefundBeen;
import com.caldalia.been.PCLoginInfo;
import com.caldalia.been.PaperCollectInfo;
import com.caldalia.been.PaperInfo;
import com.caldalia.been.PlayOnLineBean;
import com.caldalia.been.ReadyMatchInfo;
import com.caldalia.been.RecordInfo;
import com.caldalia.been.ReportRankInfo;
import com.caldalia.been.ServerTimeInfo;
import com.caldalia.been.StudyBean;
import com.caldalia.been.StudyCatalogBean;
import com.caldalia.been.StudyListenClassRecordBean;
import com.caldalia.been.TabPlayBackLessonBean;
import com.caldalia.been.TaskClassifyInfo;
import com.caldalia.been.TaskListInfo;
import com.caldalia.been.TaskPaperInfo;
import com.caldalia.been.TiKuDailyExercisesDetailBean;
import com.caldalia.been.TrialLessonBean;
import com.caldalia.been.UpdateAdjunctInfo;
import com.caldalia.been.UpdateInfo;
import com.caldalia.been.UploadAnswerInfo;
import com.caldalia.been.UserInfo;
import com.caldalia.been.VipBean;
import com.caldalia.been.WorClassTypeInfo;
import com.caldalia.been.WorExamPointGxcInfo;
import com.caldalia.been.WorMatchInfo;
import com.caldalia.been.XieYiBean;
import com.caldalia.been.ZYBaseResponse;
import com.caldalia.been.ZYClass;
import com.caldalia.been.ZYDailyExerciseBean;
import com.caldalia.been.ZYMyBanZhuRenIfo;
import com.caldalia.been.ZYTiKuHomeTest;
import com.caldalia.been.ZYUploadCurrDuration;
import com.caldalia.been.ZYWeiXinPayParms;
import com.caldalia.been.ZYZhiBo;
import com.caldalia.been.ZYLogin;
import com.caldalia.been.ZYZhaoHuiPassword;
import com.caldalia.been.ZYAddressManager;
import com.caldalia.been.ZYGanXinQUCourse;
import com.caldalia.been.ZYErWeiMa;
import com.caldalia.been.ZYMyQuestionDetial;
import com.caldalia.been.ZYTiKuExam;
import com.caldalia.been.ZYKaoShiHistory;
import com.caldalia.been.ZYErrorsBean;
import com.caldalia.been.ZYErrorsItemListBean;
import com.caldalia.been.ZYDoMsgBean;
import com.caldalia.been.ZYPracticeRecordsBean;
import com.caldalia.been.ZYTopicCollectionBean;
import com.caldalia.been.ZYShiTing;
import com.caldalia.been.ZYHistory;
import com.caldalia.been.ZYMyCourse;
import com.caldalia.been.ZYPastExamPapersLineTestBean;
import com.caldalia.been.ZYLiveActive;
import com.caldalia.been.ZYShouCan;
import com.caldalia.been.ZYUploadAnswerBean;
import com.caldalia.been.ZhuiWenBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    //登录
    @Multipart
    @POST("product/GongKaoClass/login")
    Observable<BaseModel<LoginInfo>> login(@PartMap Map<String, RequestBody> map);

    //检查用户名是否可用
    @Multipart
    @POST("product/GongKaoClass/CheckUserId")
    Observable<BaseModel<Integer>> checkUserId(@PartMap Map<String, RequestBody> map);

    //注销用户
    @Multipart
    @POST("product/GongKaoClass/DeleteUserId")
    Observable<BaseModel<String>> deleteUser(@PartMap Map<String, RequestBody> map);

    //重置密码
    @Multipart
    @POST("product/Common/FindPassWord")
    Observable<BaseModel<UserInfo>> resetPassword(@PartMap Map<String, RequestBody> map);

    //用户注册
    @Multipart
    @POST("product/Common/Register")
    Observable<BaseModel<UserInfo>> register(@PartMap Map<String, RequestBody> map);

    //获取短信验证码
    @Multipart
    @POST("product/Common/GetSMS")
    Observable<BaseModel<MessageCodeInfo>> getSmsCode(@PartMap Map<String, RequestBody> map);

    //更新头像
    @Multipart
    @POST("product/GongKaoClass/UpdateUsersImage")
    Observable<BaseModel<String>> updateUserImage(@PartMap Map<String, RequestBody> map);

    //更新昵称
    @Multipart
    @POST("product/GongKaoClass/UpdateUsersNickName")
    Observable<BaseModel<String>> updateUserNickName(@PartMap Map<String, RequestBody> map);

    //获取用户信息
    @Multipart
    @POST("product/GongKaoClass/GetUserInfo")
    Observable<BaseModel<UserInfo>> getUserInfo(@PartMap Map<String, RequestBody> map);

    //更新电脑二维码状态
    @Multipart
    @POST("product/Common/UpdatePCQrCodeState")
    Observable<BaseModel<PCLoginInfo>> updatePcQrCodeState(@PartMap Map<String, RequestBody> map);

    //修改密码
    @Multipart
    @POST("product/Common/UpdateUserPwdGK")
    Observable<BaseModel<UserInfo>> updateUserPassword(@PartMap Map<String, RequestBody> map);

    //校验学员是否过期
    @Multipart
    @POST("product/Common/CheckXueYuanIsGuoQi")
    Observable<BaseModel<List<Integer>>> checkStudentExpired(@PartMap Map<String, RequestBody> map);


    //******************网校课程******************
    //获取当前用户的课程
    @Multipart
    @POST("product/GongKaoClass/GetClassLableList")
    Observable<BaseModel<List<StudyBean>>> getClassLabels(@PartMap Map<String, RequestBody> map);

    //******************直播课程******************
    //获取直播课列表
    @Multipart
    @POST("product/gongkao/getLiveClassList")
    Observable<BaseModel<List<LiveInfo>>> getLiveClassList(@PartMap Map<String, RequestBody> map);

    //直播预约
    @Multipart
    @POST("product/gongkao/liveBaoMing")
    Observable<BaseModel<Object>> registerLive(@PartMap Map<String, RequestBody> map);

    //按路径请求任意地址
    @GET
    Call<ResponseBody> fetchUrl(@Url String path);

    //******************新任务******************
    //获取用户正在使用的试题包
    @Multipart
    @POST("product/task/getGongkaoPackages")
    Observable<BaseModel<List<TaskClassifyInfo>>> getGongkaoPackages(@PartMap Map<String, RequestBody> map);

    //获取任务列表
    @Multipart
    @POST("product/task/getTasks")
    Observable<BaseModel<List<TaskListInfo>>> getTasks(@PartMap Map<String, RequestBody> map);

    //获取我的任务列表
    @Multipart
    @POST("product/task/getMyTasks")
    Observable<BaseModel<List<TaskListInfo>>> getMyTasks(@PartMap Map<String, RequestBody> map);

    //获取任务所需的试题
    @Multipart
    @POST("product/task/getTaskSubjects")
    Observable<BaseModel<TaskPaperInfo>> getTaskSubjects(@PartMap Map<String, RequestBody> map);

    //完成任务
    @Multipart
    @POST("product/task/completeTask")
    Observable<BaseModel<TaskPaperInfo>> completeTask(@PartMap Map<String, RequestBody> map);

    //获取试题
    @Multipart
    @POST("product/gongkao/GetSubjectDetail")
    Observable<BaseModel<PaperInfo.ZYTiKuKaoShiBean>> getSubjectDetail(@PartMap Map<String, RequestBody> map);

    //******************服务器时间******************
    //服务器时间戳
    @Multipart
    @POST("product/common/serverTimeStamp")
    Observable<BaseModel<ServerTimeInfo>> getServerTime(@PartMap Map<String, RequestBody> map);

    //******************支付******************
    //获取开票金额
    @Multipart
    @POST("product/GongKaoClass/KaiPiaoCashNew")
    Observable<BaseModel<FaPiaoMoney>> issueInvoiceCash(@PartMap Map<String, RequestBody> map);

    //生成微信订单
    @Multipart
    @POST("product/GongKaoClass/GetWeiXinPay")
    Observable<BaseModel<OrderPayInfo>> getWeixinPayOrder(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("product/Common/GetAppPay")
    Observable<BaseModel<OrderPayInfoNew>> getAppPay(@PartMap Map<String, RequestBody> map);


    //考试历史按年度统计
    @Multipart
    @POST("product/gongkao/getExamPaperCount")
    Observable<BaseModel<List<ExamHistoryInfo>>> getExamPaperCount(@PartMap Map<String, RequestBody> map);

    //生成支付宝订单
    @Multipart
    @POST("product/GongKaoClass/GetAliPayKeyString")
    Observable<BaseModel<OrderPayInfo>> getAlipayOrder(@PartMap Map<String, RequestBody> map);

    //生成发票
    @Multipart
    @POST("product/GongKaoClass/FaPiaoInsertNew2")
    Observable<BaseModel<String>> insertInvoice(@PartMap Map<String, RequestBody> map);

    //获取发票历史记录
    @Multipart
    @POST("product/GongKaoClass/InvoiceHistory")
    Observable<BaseModel<List<MineInvoiceInfo>>> getInvoiceHistory(@PartMap Map<String, RequestBody> map);

    //获取数据报告
    @Multipart
    @POST("product/GongKaoClass/GetDataBaoGao")
    Observable<BaseModel<String>> getDataReport(@PartMap Map<String, RequestBody> map);

    //提交考试答案
    @Multipart
    @POST("product/gongkao/upLoadExamAnswer")
    Observable<BaseModel<String>> uploadExamAnswer(@PartMap Map<String, RequestBody> map);

    //提交错题答案
    @Multipart
    @POST("product/gongkao/uploadErrorAnswer")
    Observable<BaseModel<String>> uploadErrorAnswer(@PartMap Map<String, RequestBody> map);

    //******************消息通知******************
    //消息数量
    @Multipart
    @POST("product/Common/MessAgeCount")
    Observable<BaseModel<List<MessageNumInfo>>> getMessageCount(@PartMap Map<String, RequestBody> map);

    /**
     * Posts to Common/GetAppNoticeList and decodes the reply as one MineMessageBean, not a List,
     * so any list in the reply has to be read from that bean's own fields. getInsertMessage below
     * decodes into the same type, so one parsing path can serve both replies.
     */
    @Multipart
    @POST("product/Common/GetAppNoticeList")
    Observable<BaseModel<MineMessageBean>> getNoticeList(@PartMap Map<String, RequestBody> map);

    /**
     * Shares MineMessageBean with getNoticeList but posts to Common/GetInsertMessAge. Path text,
     * including the capital A in MessAge, is sent exactly as written, because Retrofit does not
     * change the case of paths.
     */
    @Multipart
    @POST("product/Common/GetInsertMessAge")
    Observable<BaseModel<MineMessageBean>> getInsertMessage(@PartMap Map<String, RequestBody> map);

    //******************模拟考试******************
    @Multipart
    @POST("product/gongkao/getExamType")
    Observable<BaseModel<List<WorClassTypeInfo>>> getExamTypes(@PartMap Map<String, RequestBody> map);

    //生成考试试卷
    @Multipart
    @POST("product/gongkao/autoGeneratedExamPaper")
    Observable<BaseModel<String>> generateExamPaper(@PartMap Map<String, RequestBody> map);

    //获取考试试卷
    @Multipart
    @POST("product/gongkao/getExamPaperSubjects")
    Observable<BaseModel<String>> getExamPaperSubjects(@PartMap Map<String, RequestBody> map);

    //错题库考点错题接口
    @Multipart
    @POST("product/gongkao/getErrorSubjects")
    Observable<BaseModel<List<ErrorInfo>>> getErrorSubjects(@PartMap Map<String, RequestBody> map);

    //试题收藏
    @Multipart
    @POST("product/common/shiTiShouCang")
    Observable<BaseModel<PaperCollectInfo>> collectPaper(@PartMap Map<String, RequestBody> map);

    //获取收藏的试题
    @Multipart
    @POST("product/gongkao/getCollectSubjects")
    Observable<BaseModel<List<CollectInfo>>> getCollectSubjects(@PartMap Map<String, RequestBody> map);

    //删除收藏的试题
    @Multipart
    @POST("product/common/shiTiShouCangDelete")
    Observable<BaseModel<String>> deleteCollectedPaper(@PartMap Map<String, RequestBody> map);

    //我的订单列表
    @Multipart
    @POST("product/Common/GetOrderList")
    Observable<BaseModel<List<MineOrderInfo>>> getOrderList(@PartMap Map<String, RequestBody> map);

    //我的发票列表
    @Multipart
    @POST("product/Common/GetInvoiceSingleManage")
    Observable<BaseModel<List<MineOrderInfo>>> getInvoiceOrders(@PartMap Map<String, RequestBody> map);

    //我的退单
    @Multipart
    @POST("product/Common/GetRefundSingle")
    Observable<BaseModel<OrderRefundBeen>> getRefundOrder(@PartMap Map<String, RequestBody> map);

    //编辑退单
    @Multipart
    @POST("product/Common/EditRefundSingle")
    Observable<BaseModel<String>> editRefundOrder(@PartMap Map<String, RequestBody> map);

    //确认退款
    @Multipart
    @POST("product/Common/SureRefundSingle")
    Observable<BaseModel<OrderRefundBeen>> confirmRefundOrder(@PartMap Map<String, RequestBody> map);

    /**
     * The leading slash makes this path absolute: Retrofit resolves it against the host of the
     * base URL and drops any path the base URL carries. With a base URL ending in /api/,
     * product/Common/GetOrderList goes to /api/product/Common/GetOrderList, but this one goes to
     * /product/Common/AppUpdate. getLessonList and logTracking also begin with a slash, while
     * every other POST path is relative. The two kinds reach the same path prefix only when the
     * base URL's path is just /.
     */
    @Multipart
    @POST("/product/Common/AppUpdate")
    Observable<BaseModel<UpdateInfo>> checkAppUpdate(@PartMap Map<String, RequestBody> map);

    //获取试听课程
    @Multipart
    @POST("product/gongkaoClass/getTrialLessonSubjects")
    Observable<BaseModel<List<TrialLessonBean>>> getTrialLessonSubjects(@PartMap Map<String, RequestBody> map);



    //******************更多&问大家******************
    //获取用户协议
    @Multipart
    @POST("product/common/GetUsersXieYi")
    Observable<BaseModel<CourseAgreementInfo>> getUserAgreement(@PartMap Map<String, RequestBody> map);

    //获取我的项目列表
    @Multipart
    @POST("product/GongKaoClass/GetClassTypeList")
    Observable<BaseModel<List<AskClassClassifyBean>>> getClassTypeList(@PartMap Map<String, RequestBody> map);

    //获取提问类型列表
    @Multipart
    @POST("product/GongKaoClass/GetQuestionTypeList")
    Observable<BaseModel<List<AskQuestionTagsBean>>> getQuestionTypeList(@PartMap Map<String, RequestBody> map);

    //在线答疑
    @Multipart
    @POST("product/GongKaoClass/SaveUserQuestion")
    Observable<BaseModel<List<AskCommitBean>>> saveUserQuestion(@PartMap Map<String, RequestBody> map);

    //我的在线答疑
    @Multipart
    @POST("product/GongKaoClass/GetUserQuestionList")
    Observable<BaseModel<OnlineSupportInfo>> getUserQuestionList(@PartMap Map<String, RequestBody> map);

    //项目中学员的在线答疑
    @Multipart
    @POST("product/GongKaoClass/GetOtherUserQuestionList")
    Observable<BaseModel<OnlineSupportInfo>> getOtherUserQuestionList(@PartMap Map<String, RequestBody> map);

    //问题详情
    @Multipart
    @POST("product/GongKaoClass/GetUserQuestionDetail")
    Observable<BaseModel<OnlineQuestionDetailInfo>> getUserQuestionDetail(@PartMap Map<String, RequestBody> map);

    //项目中学员的问题详情
    @Multipart
    @POST("product/GongKaoClass/GetOtherUserQuestionDetail")
    Observable<BaseModel<OnlineQuestionDetailInfo>> getOtherUserQuestionDetail(@PartMap Map<String, RequestBody> map);

    //我的提问点赞
    @Multipart
    @POST("product/GongKaoClass/UserStar")
    Observable<BaseModel<Integer>> userStar(@PartMap Map<String, RequestBody> map);

    //问答追问
    @Multipart
    @POST("product/GongKaoClass/UserAppendQuestion")
    Observable<BaseModel<List<ZhuiWenBean>>> appendUserQuestion(@PartMap Map<String, RequestBody> map);

    //******************听课******************
    //获取课程目录
    @Multipart
    @POST("product/GongKaoClass/GetClassList")
    Observable<BaseModel<List<StudyCatalogBean>>> getClassList(@PartMap Map<String, RequestBody> map);

    //获取课程下的课时
    @Multipart
    @POST("/product/GongKaoClass/GetLessonList")
    Observable<BaseModel<List<TabPlayBackLessonBean>>> getLessonList(@PartMap Map<String, RequestBody> map);

    //获取课时讲义
    @Multipart
    @POST("product/gongKaoClass/getHandoutList")
    Observable<BaseModel<List<NotesBean>>> getHandoutList(@PartMap Map<String, RequestBody> map);

    //上传课程当前时长
    @GET("APIService.aspx/")
    Observable<ZYUploadCurrDuration> queryUploadDuration(@Query("method") String method,
                                                          @Query("v") String v, @Query("req") String req);

    //获取听课记录
    @Multipart
    @POST("product/GongKaoClass/GetLearnRecord")
    Observable<BaseModel<StudyListenClassRecordBean>> getLearnRecord(@PartMap Map<String, RequestBody> map);

    //******************试听课******************
    //获取试听课列表
    @Multipart
    @POST("product/gongKaoClass/getTrialLessonList")
    Observable<BaseModel<List<LessonInfo>>> getTrialLessonList(@PartMap Map<String, RequestBody> map);

    //验证VIP
    @Multipart
    @POST("product/gongkaoClass/isVip")
    Observable<BaseModel<IsVipBean>> checkVip(@PartMap Map<String, RequestBody> map);

    //获取试听天数
    @Multipart
    @POST("product/gongkaoClass/trialLessonCount")
    Observable<BaseModel<VipBean>> getTrialLessonCount(@PartMap Map<String, RequestBody> map);



    /**
     * All GET calls here except fetchUrl target APIService.aspx/ with the query names method, v
     * and req, and queryTiKuHomeTest adds format. Retrofit URL-encodes each value and appends the
     * pairs in declaration order. For example, method m, v 1 and req r give
     * APIService.aspx/?method=m&v=1&req=r. A null argument drops that pair entirely rather than
     * sending an empty value. This one decodes into ZYZhiBo with no BaseModel wrapper, so the
     * caller reads ZYZhiBo's fields directly.
     */
    @GET("APIService.aspx/")
    Observable<ZYZhiBo> queryLive(@Query("method") String method, @Query("v") String v,
                                   @Query("req") String req);

    //旧版页面：登录
    @GET("APIService.aspx/")
    Observable<ZYLogin> queryLogin(@Query("method") String method, @Query("v") String v,
                                   @Query("req") String req);

    //旧版页面：注册、短信、找回密码、修改资料等只回 Result/errCode/errMsg 的接口
    @GET("APIService.aspx/")
    Observable<ZYZhaoHuiPassword> queryAccount(@Query("method") String method, @Query("v") String v,
                                               @Query("req") String req);

    //旧版页面：收货地址列表、设为默认、删除
    @GET("APIService.aspx/")
    Observable<ZYAddressManager> queryAddress(@Query("method") String method, @Query("v") String v,
                                              @Query("req") String req);

    //旧版页面：感兴趣课程
    @GET("APIService.aspx/")
    Observable<ZYGanXinQUCourse> queryInterestCourse(@Query("method") String method, @Query("v") String v,
                                                     @Query("req") String req);

    //旧版页面：支付后的活动二维码
    @GET("APIService.aspx/")
    Observable<ZYErWeiMa> queryErWeiMa(@Query("method") String method, @Query("v") String v,
                                       @Query("req") String req);

    //旧版页面：问题详情、点赞
    @GET("APIService.aspx/")
    Observable<ZYMyQuestionDetial> queryQuestionDetail(@Query("method") String method, @Query("v") String v,
                                                       @Query("req") String req);

    //旧版页面：某考试某科目的试卷列表
    @GET("APIService.aspx/")
    Observable<ZYTiKuExam> queryTiKuExam(@Query("method") String method, @Query("v") String v,
                                         @Query("req") String req);

    //旧版页面：一张试卷的考试记录
    @GET("APIService.aspx/")
    Observable<ZYKaoShiHistory> queryKaoShiHistory(@Query("method") String method, @Query("v") String v,
                                                   @Query("req") String req);

    //旧版页面：错题分类
    @GET("APIService.aspx/")
    Observable<ZYErrorsBean> queryErrors(@Query("method") String method, @Query("v") String v,
                                         @Query("req") String req);

    //旧版页面：一个分类下的错题
    @GET("APIService.aspx/")
    Observable<ZYErrorsItemListBean> queryErrorItems(@Query("method") String method, @Query("v") String v,
                                                     @Query("req") String req);

    //旧版页面：删除一道错题
    @GET("APIService.aspx/")
    Observable<ZYDoMsgBean> queryDoMsg(@Query("method") String method, @Query("v") String v,
                                       @Query("req") String req);

    //旧版页面：练习记录
    @GET("APIService.aspx/")
    Observable<ZYPracticeRecordsBean> queryPracticeRecords(@Query("method") String method, @Query("v") String v,
                                                           @Query("req") String req);

    //旧版页面：收藏（行测、申论）
    @GET("APIService.aspx/")
    Observable<ZYTopicCollectionBean> queryTopicCollection(@Query("method") String method, @Query("v") String v,
                                                           @Query("req") String req);

    //旧版页面：能力评估报告
    @GET("APIService.aspx/")
    Observable<ZYUploadAnswerBean> queryAbilityReport(@Query("method") String method, @Query("v") String v,
                                                      @Query("req") String req);

    //旧版页面：试听课
    @GET("APIService.aspx/")
    Observable<ZYShiTing> queryShiTing(@Query("method") String method, @Query("v") String v,
                                       @Query("req") String req);

    //旧版页面：听课记录
    @GET("APIService.aspx/")
    Observable<ZYHistory> queryHistory(@Query("method") String method, @Query("v") String v,
                                       @Query("req") String req);

    //旧版页面：套餐下的课程分类与课时
    @GET("APIService.aspx/")
    Observable<ZYMyCourse> queryCourse(@Query("method") String method, @Query("v") String v,
                                       @Query("req") String req);

    //旧版页面：历年真题（行测、申论）
    @GET("APIService.aspx/")
    Observable<ZYPastExamPapersLineTestBean> queryPastExamPapers(@Query("method") String method, @Query("v") String v,
                                                                 @Query("req") String req);

    //旧版页面：直播间活动信息（分享地址、主播头像、人数、横屏）
    @GET("APIService.aspx/")
    Observable<ZYLiveActive> queryLiveActive(@Query("method") String method, @Query("v") String v,
                                             @Query("req") String req);

    //旧版页面：收藏一道题、取消收藏
    @GET("APIService.aspx/")
    Observable<ZYShouCan> queryShouCang(@Query("method") String method, @Query("v") String v,
                                        @Query("req") String req);

    //***********************************模拟考试***********************************
    //获取模考试卷数量
    @Multipart
    @POST("product/gongkao/getMockTestPaperCount")
    Observable<BaseModel<Integer>> getMockTestPaperCount(@PartMap Map<String, RequestBody> map);

    //获取下一场模考
    @Multipart
    @POST("product/gongkao/getNextMockTest")
    Observable<BaseModel<ReadyMatchInfo>> getNextMockTest(@PartMap Map<String, RequestBody> map);

    //获取模拟考试列表
    @Multipart
    @POST("product/gongkao/getMockTestPaperList")
    Observable<BaseModel<List<WorMatchInfo>>> getMockTestPaperList(@PartMap Map<String, RequestBody> map);

    //报名模拟考试
    @Multipart
    @POST("product/gongkao/mockTestRegister")
    Observable<BaseModel<String>> registerMockTest(@PartMap Map<String, RequestBody> map);

    //获取我的考试列表
    @Multipart
    @POST("product/gongkao/getMyMockTest")
    Observable<BaseModel<List<WorMatchInfo>>> getMyMockTest(@PartMap Map<String, RequestBody> map);

    //历年真题
    @Multipart
    @POST("product/gongkao/getExamPaperList")
    Observable<BaseModel<List<ExamProvinceInfo>>> getExamPaperList(@PartMap Map<String, RequestBody> map);

    //答题详情
    @Multipart
    @POST("product/gongkao/getRecordList")
    Observable<BaseModel<RecordInfo>> getRecordList(@PartMap Map<String, RequestBody> map);

    //获取考点接口
    @Multipart
    @POST("product/gongkao/getChapters")
    Observable<BaseModel<List<WorExamPointGxcInfo>>> getChapters(@PartMap Map<String, RequestBody> map);

    //模考排行榜总榜
    @Multipart
    @POST("product/gongkao/mockTestAllRank")
    Observable<BaseModel<List<ReportRankInfo>>> getMockTestAllRank(@PartMap Map<String, RequestBody> map);

    //模考排行榜个人信息
    @Multipart
    @POST("product/gongkao/mockTestMyRank")
    Observable<BaseModel<ReportRankInfo>> getMockTestMyRank(@PartMap Map<String, RequestBody> map);

    //获取每日一练接口
    @GET("APIService.aspx/")
    Observable<ZYDailyExerciseBean> queryExercise(@Query("method") String method,
                                                   @Query("v") String v, @Query("req") String req);

    //获取每日一练试题
    @GET("APIService.aspx/")
    Observable<TiKuDailyExercisesDetailBean> queryExerciseDetail(@Query("method") String method,
                                                                  @Query("v") String v, @Query("req") String req);

    //获取微信支付参数
    @GET("APIService.aspx/")
    Observable<ZYWeiXinPayParms> queryPayParams(@Query("method") String method,
                                                 @Query("v") String v, @Query("req") String req);

    //获取班级
    @GET("APIService.aspx/")
    Observable<ZYClass> queryClass(@Query("method") String method,
                                    @Query("v") String v, @Query("req") String req);

    //获取题库首页试卷
    @GET("APIService.aspx/")
    Observable<ZYTiKuHomeTest> queryTiKuHomeTest(@Query("method") String method,
                                                  @Query("v") String v, @Query("format") String format,
                                      @Query("req") String req);

    //获取题库，试卷
    @GET("APIService.aspx/")
    Observable<PaperInfo> queryPaper(@Query("method") String method,
                                      @Query("v") String v, @Query("req") String req);

    /**
     * Sends the same request as queryPaper, with the same path and query names, but decodes the
     * reply into ZYBaseResponse<PaperInfo> instead of a bare PaperInfo. The converter chooses the
     * shape from the declared return type alone, so the caller must pick the method that matches
     * how the reply for the given method value is laid out. uploadAnswer uses the same
     * ZYBaseResponse wrapper for its multipart POST to APIService.aspx/.
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseResponse<PaperInfo>> queryPaperResponse(@Query("method") String method,
                                                              @Query("v") String v, @Query("req") String req);

    //提交答案
    @Multipart
    @POST("APIService.aspx/")
    Observable<ZYBaseResponse<UploadAnswerInfo>> uploadAnswer(@PartMap Map<String, RequestBody> map);


    //******************广告******************
    @Multipart
    @POST("product/ad/getAds")
    Observable<BaseModel<List<BannerInfo>>> getAds(@PartMap Map<String, RequestBody> map);


    //轮播图点击
    @Multipart
    @POST("product/ad/adClick")
    Observable<BaseModel<String>> clickAd(@PartMap Map<String, RequestBody> map);


    //在线播放地址获取
    @Multipart
    @POST("product/Common/PlayOnline")
    Observable<BaseModel<List<PlayOnLineBean>>> getPlayOnline(@PartMap Map<String, RequestBody> map);

    //批量上传文件
    @Multipart
    @POST("product/common/UploadFile")
    Observable<BaseModel<List<UpdateAdjunctInfo>>> uploadFile(@Part List<MultipartBody.Part> parts);


    /**
     * Decodes a List<XieYiBean> from GetUsersXieYiAll, while getUserAgreement decodes a single
     * CourseAgreementInfo from GetUsersXieYi. Switching between them changes both the endpoint and
     * the parsed type.
     */
    @Multipart
    @POST("product/Common/GetUsersXieYiAll")
    Observable<BaseModel<List<XieYiBean>>> getAllUserAgreements(@PartMap Map<String, RequestBody> map);

    /**
     * First of four calls under product/IM. It alone decodes a List<IsTeacherManager>; the three
     * after it all decode ZYMyBanZhuRenIfo, so that one type has to carry all three of their
     * replies.
     */
    @Multipart
    @POST("product/IM/XGSXueYuanZhuangTai")
    Observable<BaseModel<List<IsTeacherManager>>> getXgsStudentStatus(@PartMap Map<String, RequestBody> map);

    //获取学管师详情信息
    @Multipart
    @POST("product/IM/OneXGSInfoList")
    Observable<BaseModel<ZYMyBanZhuRenIfo>> getOneXgsInfoList(@PartMap Map<String, RequestBody> map);

    //获取学管师评价列表
    @Multipart
    @POST("product/IM/XGSPingJiaList")
    Observable<BaseModel<ZYMyBanZhuRenIfo>> getXgsReviewList(@PartMap Map<String, RequestBody> map);

    //更换学管师
    @Multipart
    @POST("product/IM/XGSChangeList")
    Observable<BaseModel<ZYMyBanZhuRenIfo>> getXgsChangeList(@PartMap Map<String, RequestBody> map);

    /**
     * Decodes a single BannerAdBean from Common/GetYaoXian. It shares no type with the
     * List<BannerInfo> returned by getAds, so the two replies are parsed separately.
     */
    @Multipart
    @POST("product/Common/GetYaoXian")
    Observable<BaseModel<BannerAdBean>> getYaoXian(@PartMap Map<String, RequestBody> map);

    /**
     * Decodes a BaseUrlBean through a relative path, so this request is itself resolved against
     * the base URL the Retrofit instance already holds. No host it reports can redirect this call,
     * since a built Retrofit instance keeps a fixed base URL.
     */
    @Multipart
    @POST("product/Common/AppHost")
    Observable<BaseModel<BaseUrlBean>> getAppHost(@PartMap Map<String, RequestBody> map);

    /**
     * Posts under product/gongkao and decodes List<OrderIdsUsingPOSTBean>, while getRefundOrder,
     * editRefundOrder and confirmRefundOrder post under product/Common. The refund wording shared
     * by these paths does not mean they share a base path.
     */
    @Multipart
    @POST("product/gongkao/GetRefundSingleOrderIdsUsingPOST")
    Observable<BaseModel<List<OrderIdsUsingPOSTBean>>> getRefundOrderIds(@PartMap Map<String, RequestBody> map);

    /**
     * Starts with a slash, so it resolves to /product/Common/InsertMaiDianTongJiLog on the base
     * host whatever path the base URL has. Unlike the BaseModel calls, the reply is decoded
     * straight into AskCommitBean, the type saveUserQuestion wraps in BaseModel<List<…>>. The
     * caller therefore reads AskCommitBean's own fields rather than a BaseModel envelope.
     */
    @Multipart
    @POST("/product/Common/InsertMaiDianTongJiLog")
    Observable<AskCommitBean> logTracking(@PartMap Map<String, RequestBody> map);


    //获取班主任列表
    @Multipart
    @POST("product/GongKaoClass/GetBanZhuRenList")
    Observable<BaseModel<List<ClassTeacherInfo>>> getClassTeachers(@PartMap Map<String, RequestBody> map);
}
