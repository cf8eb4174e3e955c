/*
 * Shows the report for a submitted paper: a score or correct-rate header, time figures, a grid of
 * questions grouped by type, and buttons that open PaperAnalysisActivity. initView reads the
 * intent extras and then either uses a PaperInfo passed in the intent or asks QuestionPresenter to
 * load one. On a type 1 response, onRequestSuccess fills the views and then requests VIP status,
 * which comes back as type 0. fillReportViews builds the groups with buildQuestionGroups, hands
 * them to the adapter and counts right, wrong and blank answers. It reads answers from the paper
 * itself when isRecords is set and from LocalDao otherwise. onDestroy clears the paper's local
 * questions and its saved progress.
 */
package com.caldalia.activity.paper;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.caldalia.R;
import com.caldalia.adapter.PaperReportWorAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.IsVipBean;
import com.caldalia.been.PaperInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.CircleProgressBar;
import com.caldalia.presenter.QuestionPresenter;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.PaperDao;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.provider.TikuRecord;
import com.caldalia.recycler.Pair;
import com.caldalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类作用： 试卷的报告{做完试卷 已交}
 */
public class PaperReportActivity extends BaseActivity implements PaperReportWorAdapter.OnOptionSelectListener {
	@BindView(R.id.tv_report_paper_name)
	TextView tvReportName;
	@BindView(R.id.tv_report_number)
	TextView tvNumber;
	@BindView(R.id.tv_report_number_unit)
	TextView tvNumberUnit;
	@BindView(R.id.tv_report_number_notes)
	TextView tvNumberNotes;
	@BindView(R.id.progress_report_number)
	CircleProgressBar progressBarNumber;
	@BindView(R.id.tv_report_time_stipulate_title)
	TextView tvTimeStipulateTitle;
	@BindView(R.id.tv_report_time_stipulate)
	TextView tvTimeStipulate;
	@BindView(R.id.tv_report_time_used_title)
	TextView tvTimeUsedTitle;
	@BindView(R.id.tv_report_time_used)
	TextView tvTimeUsed;
	@BindView(R.id.tv_report_defeat_number_title)
	TextView tvDefeatNumberTitle;
	@BindView(R.id.tv_report_defeat_number)
	TextView tvDefeatNumber;
	@BindView(R.id.tv_paper_report_info)
	TextView tvReportInfo;
	@BindView(R.id.rlv_paper_report)
	RecyclerView rlvReport;
	@BindView(R.id.ns_scroll)
	NestedScrollView nsScroll;
	/**
	 * Despite its name, this field holds the view with id btn_report_all_analysis, as the binding
	 * class assigns it.
	 */
	@BindView(R.id.btn_report_all_analysis)
	Button btnErrorAnalysis;
	/**
	 * Despite its name, this field holds the view with id btn_report_error_analysis, as the
	 * binding class assigns it.
	 */
	@BindView(R.id.btn_report_error_analysis)
	Button btnAllAnalysis;
	// 四级栏目Id
	private int mFourColumnId = 0;
	// 试卷信息数据
	private PaperInfo kaoshiData;
	// 试卷Id
	private String paperId;
	// record数据表id
	private String recordId;
	// 交卷所用时间
	private String time;
	// 做题模式
	private String ZuoTiMoShi;
	private String paperName;
	private String paperType;
	private int passScore;
	private int allNum;
	private double score;
	/**
	 * When true, answers and durations come from the PaperInfo's own questions; when false, they
	 * are looked up in LocalDao by question id.
	 */
	private boolean isRecords = false;
	private PaperReportWorAdapter adapter;
	/**
	 * Running question number used while building the groups; buildQuestionGroups resets it to 1
	 * on every call.
	 */
	private int testNumber = 1;
	/**
	 * The paper shown in the report: either kaoshiData or the one parsed from the load response.
	 */
	private PaperInfo paperInfo;
	/**
	 * Set only by the VIP check that follows a server load, so it stays false when the intent
	 * supplied the paper.
	 */
	private boolean isVip = false;
	// 考试用时
	private int kaoshiTime;
	/**
	 * Created only when no paper came with the intent; the type 1 response uses it to issue
	 * checkVip.
	 */
	private QuestionPresenter paperRequest;
	/**
	 * 是否是离线模式缓存题目
	 */
	private boolean isPaperLocal;
	@Override
	public void initView() {
		initTitleBar("答题报告");
		// Must run before the checks below, which read mFourColumnId and ZuoTiMoShi; ZuoTiMoShi is
		// assigned only when the intent carries extras.
		readIntentExtras(getIntent().getExtras());
		// btnAllAnalysis holds the btn_report_error_analysis view, so that view is the one hidden
		// for these three column ids.
		if (mFourColumnId == 1421 || mFourColumnId == 1423 || mFourColumnId == 1890) {// 特定栏目隐藏该按钮
			btnAllAnalysis.setVisibility(View.GONE);
		} else {
			btnAllAnalysis.setVisibility(View.VISIBLE);
		}
		if (ZuoTiMoShi.equals("5") && kaoshiData == null) {// 模式5且无传入试卷数据时显示排行榜
			setRightText("排行榜");
		}
		// The listener is set whatever the mode and opens the rank screen for the current paperId.
		setRightClickListener(new RightClickListener() {
			@Override
			public void onRightClick(View v) {
				startActivity(new Intent(PaperReportActivity.this, ReportRankActivity.class).putExtra("paperId", paperId));
			}
		});
		// A non-numeric paperId throws NumberFormatException and leaves score at 0; score is later
		// passed to the analysis screen as a string.
		try {
			score = LocalDao.sumObjectiveScore(activity, Integer.valueOf(paperId));
		} catch (NumberFormatException e) {
			score = 0;
		}
		// Items of view type 0 take all five spans and any other type takes one, so type 0 items
		// fill a whole row and the rest line up five per row.
		final GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int itemViewType = rlvReport.getAdapter().getItemViewType(position);
				if (itemViewType == 0) {
					return layoutManager.getSpanCount();
				} else {
					return 1;
				}
			}
		});
		rlvReport.setLayoutManager(layoutManager);
		adapter = new PaperReportWorAdapter(activity, this, isRecords);
		rlvReport.setAdapter(adapter);
		// Leaves scrolling to the enclosing nsScroll rather than the list itself.
		rlvReport.setNestedScrollingEnabled(false);
		if (kaoshiData != null) {// 使用传入的试卷数据
			paperInfo = kaoshiData;
			// Forcing DaFenMoShi to 1 puts fillReportViews in score mode, and the score is summed
			// from PaperDao.
			paperInfo.setDaFenMoShi(1);
			paperInfo.setDeFen(PaperDao.sumScore(activity, paperInfo.getPaperId()));
			fillReportViews();
		} else {// 从服务器加载试卷数据
			paperRequest = new QuestionPresenter(this);
			paperRequest.loadPaper(1,mFourColumnId,ZuoTiMoShi,paperId,0,0,recordId, 1);
			// Both buttons stay disabled until the type 1 response re-enables them, so analysis
			// can't open before paperInfo is set.
			btnAllAnalysis.setEnabled(false);
			btnErrorAnalysis.setEnabled(false);
		}
	}

	@Override
	public void initData() {
		// Both buttons route to this activity's onClick, which switches on the view id.
		btnErrorAnalysis.setOnClickListener(this);
		btnAllAnalysis.setOnClickListener(this);
	}

	/**
	 * 获取数据
	 * @param bundle
	 */
	protected void readIntentExtras(Bundle bundle) {
		// Without a bundle every field keeps its initializer, so paperId, recordId and ZuoTiMoShi
		// stay null.
		if (bundle != null) {
			mFourColumnId = bundle.getInt("fourColumnId", mFourColumnId);
			kaoshiData = (PaperInfo) bundle.getSerializable("kaoshi_data");
			paperId = bundle.getString("paperId", "0");
			recordId = bundle.getString("rId", "0");
			allNum = bundle.getInt("allNum", 0);
			time = bundle.getString("time");
			paperType = bundle.getString("paperType");
			passScore = bundle.getInt("pass", 0);
			paperName = bundle.getString("paperName", "");
			ZuoTiMoShi = bundle.getString("ZuoTiMoShi", "3");
			isRecords = bundle.getBoolean("isRecords", false);
			kaoshiTime = bundle.getInt("kaoshiTime", 0);
			isPaperLocal = bundle.getBoolean("isPaperLocal", false);
		}
	}

	/**
	 * 点击事件
	 * 参数：isWrong [1错题]--[2全部]
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent(this, PaperAnalysisActivity.class);
		Bundle b;
		switch (v.getId()) {
		case R.id.btn_report_error_analysis:// 错题解析
			// Opens analysis with isWrong 1 when there is no adapter or the adapter reports
			// pending answers; otherwise only a message is shown.
			if (adapter == null || adapter.hasPendingAnswers()) {
				// 有错题
				b = new Bundle();
				b.putSerializable("kaoshi_data", paperInfo);
				b.putInt("isWrong", 1);
				b.putString("paperName", paperName);
				b.putString("paperId", paperId);
				b.putString("rId", recordId);
				b.putInt("allNum", allNum);
				b.putString("paperType", paperType);
				// Sent in string form, for example "0.0" when the local sum failed.
				b.putString("score", score + "");
				b.putInt("pass", passScore);
				b.putBoolean("isRecords", isRecords);
				b.putString("ZuoTiMoShi", ZuoTiMoShi);
				b.putBoolean("isVip", isVip);
				b.putBoolean("isPaperLocal", isPaperLocal);
				intent.putExtras(b);
				startActivity(intent);
			} else {
				showError("无错题记录");
			}
			break;
		case R.id.btn_report_all_analysis:// 全部解析
			b = new Bundle();
			b.putSerializable("kaoshi_data", paperInfo);
			// 当前模式
			b.putInt("isWrong", 2);
			b.putString("paperName", paperName);
			// 试卷的ID
			b.putString("paperId", paperId);
			// record数据id
			b.putString("rId", recordId);
			b.putInt("allNum", allNum);
			b.putString("paperType", paperType);
			b.putString("score", score + "");
			b.putInt("pass", passScore);
			b.putBoolean("isRecords", isRecords);
			b.putString("ZuoTiMoShi", ZuoTiMoShi);
			b.putBoolean("isVip", isVip);
			b.putBoolean("isPaperLocal", isPaperLocal);
			intent.putExtras(b);
			startActivity(intent);
			break;
		}
	}
	/**
	 * 网络回调
	 */
	@Override
	public void onRequestSuccess(int type, Object response){
		super.onRequestSuccess(type, response);
		switch (type) {
			case 0:
				// Type 0 is the VIP check result; a null bean leaves isVip unchanged.
				IsVipBean vipBean = ((IsVipBean) response);
				if (vipBean != null) {
					isVip = vipBean.getIsVip() == 1;
				}
				break;
			case 1:
				// The response is turned into a string and parsed as JSON into a PaperInfo.
				PaperInfo responsePaper = new Gson().fromJson(String.valueOf(response), PaperInfo.class);
				paperInfo = responsePaper;
				fillReportViews();
				btnAllAnalysis.setEnabled(true);
				btnErrorAnalysis.setEnabled(true);
				// The VIP check is issued only after a successful paper load and reports back here
				// as type 0.
				paperRequest.checkVip(0);
				break;
		}
	}
		private void fillReportViews(){
			// With no paper, only the loading indicator is hidden. Any exception later in the
			// method ends it silently, which can skip the remaining views and hideLoading.
			if (paperInfo == null) {
				hideLoading();
				return;
			}
			try {
				if (isViewPresent(this.tvReportName)) {
					this.tvReportName.setText(paperInfo.getPaperName());
				}
				if (isViewPresent(this.tvNumber)) {
					// DaFenMoShi 1 is score mode: DeFen with the unit 分. Any other value shows the
					// rightRage string with %.
					if (paperInfo.getDaFenMoShi() == 1) {
						this.tvNumber.setText(paperInfo.getDeFen() + "");
					} else {
						this.tvNumber.setText(paperInfo.getRightRage());
					}
				}
				if (isViewPresent(this.tvNumberUnit)) {
					this.tvNumberUnit.setText(paperInfo.getDaFenMoShi() == 1 ? "分" : "%");
				}
				if (isViewPresent(this.tvNumberNotes)) {
					this.tvNumberNotes.setText(paperInfo.getDaFenMoShi() == 1 ? "得分" : "正确率");
				}
				if (paperInfo.getDaFenMoShi() != 1) {
					try {
						if (isViewPresent(this.progressBarNumber)) {
							// rightRage is parsed as an int, so "85" gives 85; a value like "85.5"
							// throws and leaves the progress unchanged.
							this.progressBarNumber.setProgress(Integer.parseInt(paperInfo.getRightRage()));
						}
					} catch (Exception e) {
					}
				}
				if (isViewPresent(this.progressBarNumber)) {
					this.progressBarNumber.setVisibility(paperInfo.getDaFenMoShi() == 1 ? View.GONE : View.VISIBLE);
				}
				if (isViewPresent(this.tvTimeStipulateTitle)) {
					this.tvTimeStipulateTitle.setText(paperInfo.getDaFenMoShi() == 1 ? "总分" : "规定用时");
				}
				if (isViewPresent(this.tvTimeUsedTitle)) {
					this.tvTimeUsedTitle.setText(paperInfo.getDaFenMoShi() == 1 ? "及格分" : "实际用时");
				}
				if (isViewPresent(this.tvDefeatNumberTitle)) {
					this.tvDefeatNumberTitle.setText(paperInfo.getDaFenMoShi() == 1 ? "用时" : "击败考生");
				}
				if (isViewPresent(this.tvTimeStipulate)) {
					this.tvTimeStipulate.setText(paperInfo.getDaFenMoShi() == 1 ? paperInfo.getSumScore() + "分" : paperInfo.getTimeLimit() + "分钟");
				}
				if (isViewPresent(this.tvTimeUsed)) {
					this.tvTimeUsed.setText(paperInfo.getDaFenMoShi() == 1 ? paperInfo.getPassScore() + "分" : paperInfo.getYongshiTime() + "分钟");
				}
				// For a paper passed in the intent outside mode 5, this cell shows the time string
				// from the intent. Otherwise it shows minutes used in score mode, or the win rate.
				if (kaoshiData != null && !ZuoTiMoShi.equals("5")) {
					if (isViewPresent(this.tvDefeatNumber)) {
						this.tvDefeatNumber.setText(time);
					}
				} else {
					if (isViewPresent(this.tvDefeatNumber)) {
						this.tvDefeatNumber.setText(paperInfo.getDaFenMoShi() == 1 ? paperInfo.getYongshiTime() + "分钟" : paperInfo.getWinRate() + "%");
					}
				}
				Map<String, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> groups = buildQuestionGroups(paperInfo);
				Iterator<Map.Entry<String, ArrayList<PaperInfo.ZYTiKuKaoShiBean>>> it = groups.entrySet().iterator();
				List<Pair<PaperInfo.ZYTiKuKaoShiBean, List<PaperInfo.ZYTiKuKaoShiBean>>> data = new ArrayList<>();
				while (it.hasNext()) {
					Map.Entry<String, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> hm = it.next();
					// A null entry returns before setGroups, the counts and hideLoading.
					if (hm == null) return;
					// Each group is preceded by a title item that carries the type name of its
					// first question.
					PaperInfo.ZYTiKuKaoShiBean zyTiKuKaoShiBean = new PaperInfo.ZYTiKuKaoShiBean();
					zyTiKuKaoShiBean.setTitle(true);
					if (hm.getValue().size() > 0) {
						zyTiKuKaoShiBean.setSbjTypeName(hm.getValue().get(0).getSbjTypeName());
					}
					data.add(new Pair<>(zyTiKuKaoShiBean, hm.getValue()));
				}
				adapter.setGroups(data);
				int total = 0;
				int blank = 0;
				int right = 0;
				int error = 0;
				for (int i = 0; i < data.size(); i++) {
					Pair<PaperInfo.ZYTiKuKaoShiBean, List<PaperInfo.ZYTiKuKaoShiBean>> pair = data.get(i);
					total += pair.getSecond().size();
					List<PaperInfo.ZYTiKuKaoShiBean> groupQuestions = pair.getSecond();
					for (int j = 0; j < groupQuestions.size(); j++) {
						boolean hasAnswer;
						PaperInfo.ZYTiKuKaoShiBean question = groupQuestions.get(j);
						if (isRecords) {
							// Types up to 4 count as answered only when lastAnswer is non-empty
							// and not "-1"; higher types need only a non-empty lastAnswer.
							hasAnswer = question.getSbjType() <= 4 && !TextUtils.isEmpty(question.getLastAnswer()) && !TextUtils.equals(question.getLastAnswer(), "-1") ||
									question.getSbjType() > 4 && !TextUtils.isEmpty(question.getLastAnswer());
							if (hasAnswer) {
								// Both branches count a match of lastAnswer against answer, so the
								// type does not change the result here.
								if (question.getSbjType() <= 4 && TextUtils.equals(question.getLastAnswer(), question.getAnswer())) {
									right++;
								} else if (TextUtils.equals(question.getLastAnswer(), question.getAnswer())) {
									right++;
								}
							} else {
								blank++;
							}
						} else {
							SubjectRecord subjectRecord = LocalDao.getQuestion(activity, question.getSbjId());
							// A question missing from LocalDao returns at once, leaving the
							// summary unset and loading still shown.
							if (subjectRecord == null) {
								return;
							}
							hasAnswer = subjectRecord.titleType <= 4 && !TextUtils.isEmpty(subjectRecord.answer) && !subjectRecord.answer.equals("-1") ||
									subjectRecord.titleType > 4 && !TextUtils.isEmpty(subjectRecord.answer);
							if (hasAnswer) {
								if (subjectRecord.titleType <= 4) {
									// Only types up to 4 can count as right here, after
									// convertAnswer maps the stored answer; answered higher types
									// fall into the error count.
									if (LocalDao.convertAnswer(subjectRecord.answer, false).equals(question.getAnswer())) {
										right++;
									}
								}
							} else {
								blank++;
							}
						}
					}
				}
				// Errors are whatever is neither blank nor right. For example, total 10, blank 2
				// and right 5 give error 3.
				error = total - blank - right;
				if (isViewPresent(this.tvReportInfo)) {
					this.tvReportInfo.setText("共" + total + "题，答对" + right + "题，答错" + error + "题，未答" + blank + "题，得分" + paperInfo.getDeFen() + "分");
				}
				hideLoading();
			} catch (Exception e) {
			}
		}

	/**
	 * Groups questions by getTypeLeiId in order of first appearance and numbers them. For types A,
	 * B, A, the result is group A holding the first and third questions, then group B. Questions
	 * with a sub-content list are replaced by one item per sub-item.
	 */
	private Map<String,ArrayList<PaperInfo.ZYTiKuKaoShiBean>> buildQuestionGroups(PaperInfo paperInfo){
		Map<String,ArrayList<PaperInfo.ZYTiKuKaoShiBean>> map =  new HashMap<>();
		// Empty or missing input returns an empty HashMap; otherwise the result is the ordered
		// LinkedHashMap.
		if (paperInfo == null||paperInfo.getQuestions()==null|| paperInfo.getQuestions().size()<=0) return map;
		testNumber = 1;
		Map<String, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> categorys = new LinkedHashMap<>();
		Map<String, String> lx = new LinkedHashMap<>();
		for (int i =0;i<paperInfo.getQuestions().size();i++) {
			PaperInfo.ZYTiKuKaoShiBean b =  paperInfo.getQuestions().get(i);
			// currentTiMu is the question's 1-based position in the paper.
			b.setcurrentTiMu(i+1);
			// Keys double as values, so lx acts as an ordered set of distinct type ids.
			lx.put(b.getTypeLeiId(), b.getTypeLeiId());
		}
		Iterator<Map.Entry<String, String>> lxIterator = lx.entrySet().iterator();
		while (lxIterator.hasNext()) {
			Map.Entry<String, String> hm = lxIterator.next();
			ArrayList<PaperInfo.ZYTiKuKaoShiBean> _lx = new ArrayList<>();
			// Rescans the whole question list once per type id.
			for (int j =0;j<paperInfo.getQuestions().size();j++) {
				PaperInfo.ZYTiKuKaoShiBean b = paperInfo.getQuestions().get(j);
				if (TextUtils.equals(b.getTypeLeiId(), hm.getValue())) {
					if (b.getSbjSubContentList()!=null){
						List<String> list = new ArrayList<>();

						if (!TextUtils.isEmpty(b.getLastAnswer())) {
							// lastAnswer split on ";" gives one part per sub-item, matched by
							// index m.
							list= StringUtils.split(b.getLastAnswer() , ";");
						}
						for (int m =0;m<b.getSbjSubContentList().size();m++){
							PaperInfo.ZYTiKuKaoShiBean bean = new PaperInfo.ZYTiKuKaoShiBean();
							PaperInfo.ZYSubContentBean subContentBean = b.getSbjSubContentList().get(m);
							// 非标题项
							bean.setTitle(false);
							// 标题类型
							bean.setSbjTypeName( b.getSbjTypeName());
							// 大题提号
							bean.setTiHao(testNumber + "");
							testNumber++;
							// 当前提目Index
							bean.setcurrentTiMu(testNumber);
							// 小提
							bean.setXiaoTi(true);
							bean.setAnswer(subContentBean.getAnswer());
							bean.setSbjId(subContentBean.getSbjId());
							bean.setSbjType(subContentBean.getSbjType());
							// Only the first sub-item carries the parent question's duration.
							if (m==0){
								if (!isRecords){
									bean.setYongShiTime(LocalDao.getQuestionDuration(activity,b.getSbjId()));
								}else{
									bean.setYongShiTime(b.getYongShiTime());
								}
							}
							if (list.size()>m && !TextUtils.isEmpty(list.get(m))){
								// Only the last character of each part is kept. An empty part
								// leaves the sub-item without a last answer.
								bean.setLastAnswer(""+list.get(m).substring(list.get(m).length()-1,list.get(m).length()));
							}
							_lx.add(bean);
						}

					}else{
						// Plain questions stay as the same object and gain a TiHao; their duration
						// is replaced from LocalDao only when isRecords is false.
						if (!isRecords){
							b.setYongShiTime(LocalDao.getQuestionDuration(activity,b.getSbjId()));
						}
						b.setTiHao(testNumber + "");
						testNumber++;
						_lx.add(b);
					}


				}
			}
			categorys.put(hm.getValue(), _lx);
			// Reassigned on every pass, so after the loop map is the ordered categorys.
			map = categorys;
		}
		return map;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onDestroy() {
		// A non-numeric paperId skips this cleanup. Closing the
		// report deletes the paper's local questions and resets its saved index and time to 0.
		try {
			LocalDao.deleteQuestions(activity, Integer.valueOf(paperId));
			AppPrefs.setIndexValue(Integer.valueOf(paperId), 0);
			AppPrefs.setTimeValue(Integer.valueOf(paperId), 0);
			// The reset TikuRecord is written through updateTime only while LocalDao still has the
			// paper, and any error there is ignored.
			TikuRecord tikuRecord = new TikuRecord();
			tikuRecord.serverId = Integer.valueOf(paperId);
			tikuRecord.time = "";
			tikuRecord.madeNum = 0;
			try {
				if (LocalDao.hasPaper(activity, Integer.valueOf(paperId))) tikuRecord.updateTime(activity);
			} catch (Exception e) {
			}
		} catch (NumberFormatException e) {
		}
		super.onDestroy();
	}

	@Override
	public void onOptionSelected(PaperInfo.ZYTiKuKaoShiBean paperTikuData, int questionPosition) {
		// 进入解析
		Intent intent = new Intent(this, PaperAnalysisActivity.class);
		Bundle b = new Bundle();
		// 大提的sbjId
		int SbjId = paperTikuData.getSbjId();
		b.putSerializable("kaoshi_data", paperInfo);
		// 当前模式
		b.putInt("isWrong", 2);
		b.putString("paperName", paperName);
		// 试卷的ID
		b.putString("paperId", paperId);
		// 需要跳调题型的 SbjId
		b.putInt("report_sbjId", SbjId);
		// record数据id
		b.putString("rId", recordId);
		b.putInt("allNum", allNum);
		b.putString("paperType", paperType);
		b.putString("score", score + "");
		b.putInt("pass", passScore);
		b.putBoolean("isRecords", isRecords);
		b.putString("ZuoTiMoShi", ZuoTiMoShi);
		b.putInt("currentIndex", questionPosition);
		b.putBoolean("isVip", isVip);
		b.putBoolean("isPaperLocal", isPaperLocal);
		intent.putExtras(b);
		startActivity(intent);

	}
	/**
	 * Guards against fields that unbind has set back to null.
	 */
	private boolean isViewPresent(View view) {
		return view != null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.paper_activity_report;
	}
}
