/*
 * Shows ten web articles as swipeable pages and lets the user share the one on screen. initViews
 * runs initUrls, initPageViews and setupViewPager in that order, because each step reads the list
 * the previous step filled. The page at index i is built from urls[i], so the pager position kept
 * in currentPage also picks the URL the share button sends. The inner adapter hands the prebuilt
 * views to the ViewPager, and onResume and onPause bracket TCAgent page tracking.
 */
package app.fragments;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.utils.ShareUtils;

import com.example.sohu.readheart.BaseFragment;
import com.example.sohu.readheart.R;
import com.example.sohu.readheart.views.WebPageView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseFragment {
	public static final String TAG = ArticleFragment.class.getSimpleName();
	private ViewPager viewPager;

	private ImageView shareButton;
	private ArticlePageAdapter adapter = null;
	private List<View> pageViews = new ArrayList<View>();
	/**
	 * Index of the page on screen. It starts at 0, the pager's first page, and only the listener
	 * in setupViewPager updates it.
	 */
	private int currentPage = 0;

	// Page becomes visible: start page tracking
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getContext(), "美文");
	}

	// Page leaves: end page tracking
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getContext(), "美文");
	}

	@Override
	protected void initViews(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);

		shareButton = (ImageView) view.findViewById(R.id.share);
		initUrls();
		initPageViews();
		setupViewPager();

		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TCAgent.onEvent(getContext(), "分享", "文章分享");
				// Shares the URL at currentPage, which is the article being viewed: after swiping
				// to the third page this sends urls.get(2).
				ShareUtils.shareFull(getContext(), urls.get(currentPage), null);
			}
		});

	}

	/**
	 * Used both to build the pages and to share them. Entries are appended and never cleared, so
	 * the first ten must stay in page order.
	 */
	private List<String> urls = new ArrayList<String>();

	private void initUrls() {
		urls.add("http://content.example/w1.html");
		urls.add("http://content.example/w2.html");
		urls.add("http://content.example/w3.html");
		urls.add("http://content.example/w4.html");

		urls.add("http://content.example/w5.html");

		urls.add("http://content.example/w6.html");

		urls.add("http://content.example/w7.html");

		urls.add("http://content.example/w8.html");

		urls.add("http://content.example/w9.html");
		urls.add("http://content.example/w10.html");
	}

	/**
	 * Needs initUrls to have run first: urls.get(9) throws IndexOutOfBoundsException if fewer than
	 * ten URLs are present.
	 */
	@SuppressWarnings("deprecation")
	private void initPageViews() {
		WebPageView page1 = new WebPageView(getContext(), urls.get(0));
		WebPageView page2 = new WebPageView(getContext(), urls.get(1));
		WebPageView page3 = new WebPageView(getContext(), urls.get(2));
		WebPageView page4 = new WebPageView(getContext(), urls.get(3));
		WebPageView page5 = new WebPageView(getContext(), urls.get(4));
		WebPageView page6 = new WebPageView(getContext(), urls.get(5));
		WebPageView page7 = new WebPageView(getContext(), urls.get(6));
		WebPageView page8 = new WebPageView(getContext(), urls.get(7));
		WebPageView page9 = new WebPageView(getContext(), urls.get(8));
		WebPageView page10 = new WebPageView(getContext(), urls.get(9));

		// Clearing first keeps the list at exactly ten views if this runs again. The adapter holds
		// this same list object rather than a copy.
		pageViews.clear();
		pageViews.add(page1.getView());
		pageViews.add(page2.getView());
		pageViews.add(page3.getView());
		pageViews.add(page4.getView());
		pageViews.add(page5.getView());
		pageViews.add(page6.getView());
		pageViews.add(page7.getView());
		pageViews.add(page8.getView());
		pageViews.add(page9.getView());
		pageViews.add(page10.getView());
	}

	@Override
	public int getLayoutId() {
		return R.layout.frag_wenzhang;
	}

	private void setupViewPager() {
		adapter = new ArticlePageAdapter(pageViews);
		// With ten pages, a limit of 9 covers every neighbour of any position, so the pager never
		// tears down a page and reloads it during swiping.
		viewPager.setOffscreenPageLimit(9);
		viewPager.setAdapter(adapter);
		ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {

			// Remembers the selected page for sharing
			@Override
			public void onPageSelected(int position) {
                currentPage = position;
			}

		};
		viewPager.setOnPageChangeListener(listener);

	}

	/**
	 * Serves pages straight from the fragment's view list. Each position maps to one prebuilt
	 * view, and that view is also the key object the pager tracks for it.
	 */
	public class ArticlePageAdapter extends PagerAdapter {

		// 界面列表
		private List<View> pageViews;

		public ArticlePageAdapter(List<View> pageViews) {
			super();
			this.pageViews = pageViews;
		}

		// Removes the page's view from the container
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view by position rather than by the passed object. Both are the same
			// view, because instantiateItem returns it.
			container.removeView(pageViews.get(position));

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view is inserted as the container's first child. The returned view is the key
			// that isViewFromObject later compares by identity.
			container.addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

		@Override
		public int getCount() {
			return pageViews.size();

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

	}
}
