/*
 * Shows six image categories as grid pages in a ViewPager, under a horizontally scrolling strip of
 * tabs. Tab i and page i are the same category, because setupTabs and setupPagers add them in the
 * same order. Selecting a tab moves the pager; swiping the pager selects the tab and scrolls the
 * strip so that tab sits at its left edge. initViews must call setupPagers before setListeners,
 * since the listeners attach to the pager that setupPagers assigns.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;

import app.adapters.ViewListAdapter;
import app.utils.DensityUtil;
import app.utils.UpdateManager;

import com.example.sohu.readheart.ArticleBean;
import com.example.sohu.readheart.BaseFragment;
import com.example.sohu.readheart.R;
import com.example.sohu.readheart.views.ImageGridView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class PictureFragment extends BaseFragment {
	ViewPager pager;
	/**
	 * Number of tabs that fill one screen width. It sets each tab's width and also how far the
	 * strip scrolls per page.
	 */
	private static final int TABS_PER_SCREEN = 4;
	private HorizontalScrollView tabScroll;
	TabHost tabHost;

	private int currentPage = 0;
	List<String> sexyUrls = new ArrayList<String>();
	List<String> schoolUrls = new ArrayList<String>();
	List<String> carUrls = new ArrayList<String>();
	List<String> pureUrls = new ArrayList<String>();
	List<String> variedUrls = new ArrayList<String>();
	List<String> qipaoUrls = new ArrayList<String>();
	List<ArticleBean> items;

	// Page becomes visible: start page tracking
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getContext(), "图片");
	}

	// Page leaves: end page tracking
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getContext(), "图片");
	}

	@Override
	protected void initViews(View view) {

		items = UpdateManager.getInstance().models;
		tabHost = (TabHost) view.findViewById(R.id.tabhost);
		tabScroll = (HorizontalScrollView) view
				.findViewById(R.id.horizon_scroll);
		initUrls();

		setupTabs(getContext());
		setupPagers(getContext(), view);
		setListeners();
	}

	private void initUrls() {
		// Each category gets nine image URLs numbered 1 to 9, added in that order.
		for (int i = 1; i <= 9; i++) {
			sexyUrls.add("http://content.example/x" + i + ".jpg");
		}

		for (int i = 1; i <= 9; i++) {
			schoolUrls.add("http://content.example/xh" + i + ".jpg");
		}

		for (int i = 1; i <= 9; i++) {
			carUrls.add("http://content.example/c" + i + ".jpg");
		}

		for (int i = 1; i <= 9; i++) {
			pureUrls.add("http://content.example/q" + i + ".jpg");
		}

		for (int i = 1; i <= 9; i++) {
			variedUrls.add("http://content.example/b" + i + ".jpg");
		}

		for (int i = 1; i <= 9; i++) {
			qipaoUrls.add("http://content.example/qp" + i + ".jpg");
		}
	}

	private void setListeners() {
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Moving the pager fires onPageSelected, which sets this same tab again. Because
				// that tab is already current, no second change event follows, so the two
				// listeners do not loop.
				int index = tabHost.getCurrentTab();
				pager.setCurrentItem(index);
			}
		});

		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// Selects the matching tab and scrolls the tab strip to it
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
				// The scroll offset is the page index times the tab width. On a screen 1080 px
				// wide a tab is 270 px, so selecting page 5 scrolls to 1350 px, and
				// HorizontalScrollView clamps that to its scrollable range.
				int width = getResources().getDisplayMetrics().widthPixels;
				int tabW = width / TABS_PER_SCREEN;
				tabScroll.scrollTo(tabW * position, 0);
				currentPage = position;
				switch (position) {
				default:
					break;
				}

			}
		});

	}

	protected void selectTab(int currentTab) {
		tabHost.setCurrentTab(currentTab);
	}

	private void setupTabs(Context context) {
		// setup() must run before addTab when the TabHost is found by id rather than hosted by a
		// TabActivity.
		tabHost.setup();
		// Every tab points at the shared tabcontent frame, so a tab supplies only its label and
		// the pager shows the content.
		TabHost.TabSpec spec = tabHost.newTabSpec("A").setIndicator("性感")
				.setContent(android.R.id.tabcontent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("B").setIndicator("校花")
				.setContent(android.R.id.tabcontent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("C").setIndicator("车模")
				.setContent(android.R.id.tabcontent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("D").setIndicator("清纯")
				.setContent(android.R.id.tabcontent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("D").setIndicator("百变")
				.setContent(android.R.id.tabcontent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("D").setIndicator("旗袍")
				.setContent(android.R.id.tabcontent);
		tabHost.addTab(spec);

		TabWidget tabWidget = tabHost.getTabWidget();
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			// Tabs are 30 dp tall and TABS_PER_SCREEN fit the screen width, the tab width that the
			// strip scroll in setListeners relies on.
			tabWidget.getChildAt(i).getLayoutParams().height = DensityUtil
					.dip2px(context, 30);

			int width = getResources().getDisplayMetrics().widthPixels;
			tabWidget.getChildAt(i).getLayoutParams().width = width / TABS_PER_SCREEN;

			// Finds each tab's label through the platform title id and styles it white at 16 sp,
			// the default unit of setTextSize.
			TextView tv = (TextView) tabWidget.getChildAt(i).findViewById(
					android.R.id.title);
			tv.setTextSize(16);
			tv.setTextColor(Color.WHITE);
		}
	}

	private void setupPagers(Context context, View v) {

		pager = (ViewPager) v.findViewById(R.id.pager);

		// Pages are created in the same category order as the tabs, so the same index matches each
		// tab to its page.
		ImageGridView page1 = new ImageGridView(getContext(), sexyUrls, 1);
		ImageGridView page2 = new ImageGridView(getContext(), schoolUrls, 2);
		ImageGridView page3 = new ImageGridView(getContext(), carUrls, 3);
		ImageGridView page4 = new ImageGridView(getContext(), pureUrls, 4);
		ImageGridView page5 = new ImageGridView(getContext(), variedUrls, 5);
		ImageGridView page6 = new ImageGridView(getContext(), qipaoUrls, 6);

		List<View> pages = new ArrayList<View>();
		pages.add(page1.getView());
		pages.add(page2.getView());
		pages.add(page3.getView());
		pages.add(page4.getView());
		pages.add(page5.getView());
		pages.add(page6.getView());

		ViewListAdapter pagerAdapter = new ViewListAdapter(pages);

		pager.setAdapter(pagerAdapter);
		// With six pages and a limit of 3, only pages within three positions of the current one
		// stay attached. From page 0 the pager removes pages 4 and 5 until the user moves closer
		// to them.
		pager.setOffscreenPageLimit(3);

	}

	private void bindUrls(View view, List<String> urls) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.frag_picture;

	}
}
