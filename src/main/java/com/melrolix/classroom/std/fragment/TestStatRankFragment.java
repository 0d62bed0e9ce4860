/*
 * Shows a test session's score ranking as a table: a title row above a ListView with one row per
 * student, giving name, rank, total points and points per question. The two-argument constructor
 * supplies the ranking data and question list. onCreateView wires three tab buttons, then
 * buildRankTable turns the data into a rectangular String grid whose row 0 holds titles.
 * formRankHeader draws row 0 into lvHeader, and RankListAdapter draws each later row, highlighting
 * the current user's row and masking other students' names.
 */
package com.melrolix.classroom.std.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.utils.QuickTestUtils;
import com.melrolix.classroom.std.view.OEdObjectiveTestStatGraphActivity;
import com.melrolix.commons.utils.QuestionLabelUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.TestSessionStatOfRankingDTO;

import java.util.List;

/**
 * 成绩排名
 * 
 */
public class TestStatRankFragment extends Fragment {

	private LinearLayout layoutDatishijian;
	private LinearLayout layoutChengjipaiming;
	private LinearLayout layoutZhengquelv;
	private ViewGroup lvHeader;
	private ListView lvRank;

	/**
	 * Set only by the two-argument constructor; both stay null when the fragment is built through
	 * the empty constructor, which the framework uses when it recreates a fragment.
	 */
	private TestSessionStatOfRankingDTO viewModel;
	List<QuestionDTO> quesList;

	public TestStatRankFragment() {
	}

	@SuppressLint("ValidFragment")
	public TestStatRankFragment(TestSessionStatOfRankingDTO viewModel, List<QuestionDTO> quesList) {
		this.viewModel = viewModel;
		this.quesList = quesList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_oed_std_test_stat_graph_rank, container, false);

		layoutDatishijian = (LinearLayout) view.findViewById(R.id.layoutDatishijian);
		layoutChengjipaiming = (LinearLayout) view.findViewById(R.id.layoutChengjipaiming);
		layoutZhengquelv = (LinearLayout) view.findViewById(R.id.layoutZhengquelv);
		layoutDatishijian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast is guarded, so under any other host activity these tab clicks do
				// nothing.
				if (getActivity() instanceof OEdObjectiveTestStatGraphActivity) {
					((OEdObjectiveTestStatGraphActivity) getActivity()).switchToFragTime();
				}
			}
		});
		layoutChengjipaiming.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getActivity() instanceof OEdObjectiveTestStatGraphActivity) {
					((OEdObjectiveTestStatGraphActivity) getActivity()).switchToFragRank();
				}
			}
		});
		layoutZhengquelv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The correctness tab has no view here; it only shows a warning toast with the
				// not-supported string.
				OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getResources()
						.getString(R.string.oed_std_general_not_supported));
			}
		});

		lvHeader = (ViewGroup) view.findViewById(R.id.lvHeader);
		lvRank = (ListView) view.findViewById(R.id.lvRank);
		lvRank.setDivider(null);

		// Without both inputs, the header and list stay empty instead of failing.
		if (null != viewModel && null != quesList) {
			buildRankTable(inflater);
		}

		/*********************
		 * 快速测试
		 **********************/
		if (QuickTestUtils.isQuickTest(AppContext.getTest())) {
			// In quick-test mode the time and ranking tab buttons are removed from the layout, and
			// question labels are shortened in buildRankTable.
			layoutDatishijian.setVisibility(View.GONE);
			layoutChengjipaiming.setVisibility(View.GONE);
		}
		
		return view;
	}

	/**
	 * 构建排名表格
	 * 
	 * @param inflater
	 */
	private void buildRankTable(LayoutInflater inflater) {
		Context context = AppContext.getInstance();
		// The grid has one title row plus one row per student, and three fixed columns (name,
		// rank, total) plus one per sorted question id. For example, 2 students and 4 questions
		// give a 3 by 7 grid.
		String[][] content = new String[viewModel.getRows().size() + 1][viewModel.getSortedQuesId().size() + 3];
		int[] maxColSize = new int[content[0].length];
		// These are fallback labels indexed by question position, used when a question's own label
		// comes back as "-1".
		String[] quesLabels = QuestionLabelUtils.getQuestionLabels(viewModel);

		/******** 初始化每列最大长度 *********/
		for (int i = 0; i < maxColSize.length; i++) {
			maxColSize[i] = 1;
		}

		/******** 填充表格 *********/
		for (int i = 0; i < content.length; i++) {
			for (int j = 0; j < content[i].length; j++) {
				if (i == 0) {
					if (j == 0) {
						content[i][j] = context.getString(R.string.oed_std_test_stat_frag_rank_header_name);
					} else if (j == 1) {
						content[i][j] = context.getString(R.string.oed_std_test_stat_frag_rank_header_rank);
					} else if (j == 2) {
						content[i][j] = context.getString(R.string.oed_std_test_stat_frag_rank_header_totalpoint);
					} else {
						int q = (j - 3);
						// Title columns read quesList by position, while data columns read
						// getSortedQuesId by the same position. Both lists must therefore be in
						// the same order, and quesList needs at least as many entries.
						String ql = QuestionLabelUtils.getQuesLabel(quesList.get(q));
						if ("-1".equals(ql)) {
							content[i][j] = String.format(
									context.getResources().getString(R.string.oed_std_test_stat_frag_rank_header_ques), quesLabels[q]);
						} else {
							if (QuickTestUtils.isQuickTest(AppContext.getTest())) {
								// Keeps the part after the first dot when there is one: "3.2" and
								// "1.2.3" both become "2", and "5" stays "5".
								String[] strings = ql.split("\\.");
								if (strings.length == 1) {
									ql = strings[0];
								} else {
									ql = strings[1];
								}
							}
							content[i][j] = String.format(
									context.getResources().getString(R.string.oed_std_test_stat_frag_rank_header_ques), ql);
						}
					}
				} else {
					TestSessionStatOfRankingDTO.RowViewModel rvm = viewModel.getRows().get(i - 1);
					if (j == 0) {
						content[i][j] = rvm.getStdName();
					} else if (j == 1) {
						content[i][j] = "" + rvm.getStdRank();
					} else if (j == 2) {
						content[i][j] = String.format("%.1f", rvm.getTotalPoint2());
					} else {
						int q = (j - 3);
						Long quesId = viewModel.getSortedQuesId().get(q);
						Float point = rvm.getQuesPointMap2().get(quesId);
						// A student with no entry for a question shows "0.0", the same text as a
						// scored zero.
						content[i][j] = "" + (null == point ? "0.0" : String.format("%.1f", point));
					}
				}
				int length = 0;
				if (null != content[i][j]) {
					length = content[i][j].length();
				}
				if (length > maxColSize[j]) {
					maxColSize[j] = length;
				}
			}
		}
		// The rows array keeps the order of grid rows 1..n, so list position p pairs rows[p] with
		// content[p + 1].
		lvRank.setAdapter(new RankListAdapter(inflater,
				viewModel.getRows().toArray(new TestSessionStatOfRankingDTO.RowViewModel[0]), content));

		/**************** 绘制表头 *******************/
		formRankHeader(inflater, content, 0);
	}

	/**
	 * 绘制表头
	 * 
	 * @param inflater
	 * @param content
	 * @param position
	 */
	private void formRankHeader(LayoutInflater inflater, String[][] content, int position) {

		/** 绘制表头 */
		for (int i = 0; i < content[position].length - 3; i++) {
			// Adds one 100 by 60 dp cell per question column. The name, rank and total cells
			// already exist in the header layout and are found by id in the next loop.
			View view = inflater.inflate(R.layout.view_oed_test_session_rank_listview_row_cell, null);
			FrameLayout fl = (FrameLayout) view.findViewById(R.id.tvTableCell);

			// The tag equals the grid column index, which is how findViewWithTag locates this cell
			// when filling text.
			view.setTag(i + 3);

			fl.setBackgroundColor(Color.rgb(249, 238, 200));

			getResources();
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AppContext.getInstance().dp(100), AppContext.getInstance()
					.dp(60));
			lvHeader.addView(view, lp);
		}
		for (int j = 0; j < content[position].length; j++) {
			View root = null;
			if (j == 0) {
				root = lvHeader.findViewById(R.id.cellName);
			} else if (j == 1) {
				root = lvHeader.findViewById(R.id.cellRank);
			} else if (j == 2) {
				root = lvHeader.findViewById(R.id.cellTotalPoint);
			} else {
				root = lvHeader.findViewWithTag(j);
			}

			FrameLayout fl = (FrameLayout) root.findViewById(R.id.tvTableCell);
			TextView tv = (TextView) root.findViewById(R.id.tvTableCellText);
			tv.setText(content[position][j]);

			if (j < 3) {
				// Fixed columns get the darker shade and question columns the lighter one, the
				// same colors ordinary list rows use.
				fl.setBackgroundColor(Color.rgb(247, 231, 176));
			} else {
				fl.setBackgroundColor(Color.rgb(249, 238, 200));
			}
			tv.setTypeface(tv.getTypeface(), Typeface.BOLD);

		}

	}

	/**
	 * 排名表
	 * 
	 */
	class RankListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private TestSessionStatOfRankingDTO.RowViewModel[] rows;
		private String[][] content;

		public RankListAdapter(LayoutInflater inflater, TestSessionStatOfRankingDTO.RowViewModel[] rows, String[][] content) {
			this.inflater = inflater;
			this.rows = rows;
			this.content = content;
		}

		@Override
		public int getCount() {
			// Excludes the title row, so the count equals the number of students.
			return content.length - 1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View cv, ViewGroup parent) {
			AppContext.getInstance();

			// Question cells are added only when a row view is first inflated. A recycled view
			// already has them, which works because every grid row has the same column count.
			if (null == cv) {
				cv = inflater.inflate(R.layout.view_oed_test_session_rank_listview_row, null);
				LinearLayout ll = (LinearLayout) cv.findViewById(R.id.layoutRankRow);
				for (int i = 0; i < content[position + 1].length - 3; i++) {
					View view = inflater.inflate(R.layout.view_oed_test_session_rank_listview_row_cell, null);
					FrameLayout fl = (FrameLayout) view.findViewById(R.id.tvTableCell);

					view.setTag(i + 3);

					fl.setBackgroundColor(Color.rgb(249, 238, 200));

					TestStatRankFragment.this.getResources();
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AppContext.getInstance().dp(100), AppContext
							.getInstance().dp(60));
					ll.addView(view, lp);
				}
			}

			boolean isMe = false;
			for (int j = 0; j < content[position + 1].length; j++) {
				View root = null;
				if (j == 0) {
					root = cv.findViewById(R.id.cellName);
				} else if (j == 1) {
					root = cv.findViewById(R.id.cellRank);
				} else if (j == 2) {
					root = cv.findViewById(R.id.cellTotalPoint);
				} else {
					root = cv.findViewWithTag(j);
				}

				FrameLayout fl = (FrameLayout) root.findViewById(R.id.tvTableCell);
				TextView tv = (TextView) root.findViewById(R.id.tvTableCellText);
				tv.setText(content[position + 1][j]);

				isMe = false;
				// position is never negative, so every cell compares this row's student id with
				// the signed-in user's uid, ignoring case.
				if (position >= 0) {
					TestSessionStatOfRankingDTO.RowViewModel row = rows[position];
					isMe = StringUtils
							.equalsIgnoreCase(row.getStdId(), (AppContext.getMyInfo().uid + ""));
				}

				/** 我的成绩设置背景色 */

				if (isMe) {
					if (j < 3) {
						// 比高饱和度的绿色深一个度的背景，RGB(213,228,135)
						fl.setBackgroundColor(Color.rgb(213, 228, 135));
					} else {
						// 高饱和度的绿色，RGB(214,233,149)
						fl.setBackgroundColor(Color.rgb(214, 233, 149));
					}
				} else {
					if (j < 3) {
						// 低饱和度的黄色 RGB（247,231,176）
						fl.setBackgroundColor(Color.rgb(247, 231, 176));
					} else {
						// 高饱和度的黄色RGB（249,238,200）
						fl.setBackgroundColor(Color.rgb(249, 238, 200));
					}

					// Other students' names are replaced by "-" after the text was set above. The
					// list therefore shows only the current user's name, while every rank and
					// score stays visible.
					if (j == 0) {
						tv.setText("-");
					}
				}
			}

			return cv;
		}
	}
}
