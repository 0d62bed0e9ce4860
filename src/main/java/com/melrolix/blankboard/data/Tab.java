/*
 * Builds one tab of a tab bar from the tab_view layout, with a label button and a close button. A
 * click on either button is passed to the listener along with this tab. setClicked switches the
 * selected look. The listener also supplies the count used to number the label.
 */
package com.melrolix.blankboard.data;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melrolix.blankboard.R;

public class Tab {
	private View view;
	private Button btn_tab;
	private Button btn_close;
	private onTabClickedListener m_listener;
	private String m_tabId;
	
	public Tab(Context context, String tabId, onTabClickedListener listener) {
		m_tabId = tabId;
		m_listener = listener;
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.tab_view, null);
			
		// The tab has a fixed size of 100 by 40 pixels with a 1-pixel gap on the right, since
		// LinearLayout.LayoutParams takes raw pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 40);
		params.rightMargin = 1;
		view.setLayoutParams(params);
		
		initViews();
		setListeners();
	}

	private void initViews(){
		btn_tab = (Button) view.findViewById(R.id.tab);
		btn_close = (Button) view.findViewById(R.id.close);
		// The number is one more than the listener's current tab count, e.g. 2 existing tabs give
		// number 3. The listener must be non-null here, even though the click handlers check for
		// null.
		String string = "板书" + (m_listener.getTabsCount()+1);
		btn_tab.setText(string);
	}
	
	private void setListeners(){
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_listener != null)
					m_listener.onBtnCloseClicked(Tab.this);
			}

		});
		
		btn_tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_listener != null)
					m_listener.onBtnTabClicked(Tab.this);
			}
		});
	}

	/**
	 * Only the selected tab shows its close button.
	 */
	public void setClicked(boolean isClicked) {
		if (isClicked) {
			btn_tab.setBackgroundResource(R.color.tab_selected);
			btn_tab.setTextColor(Color.WHITE);
			btn_close.setVisibility(View.VISIBLE);
		} else {
			btn_tab.setBackgroundResource(R.color.tab_normal);
			btn_tab.setTextColor(Color.DKGRAY);
			btn_close.setVisibility(View.GONE);
		}
	}

	public View getView() {
		return view;
	}

	public String getM_tabId() {
		return m_tabId;
	}
	
	public interface onTabClickedListener{
		void onBtnTabClicked(Tab tab);
		void onBtnCloseClicked(Tab tab);
		int getTabsCount();
	}
}
