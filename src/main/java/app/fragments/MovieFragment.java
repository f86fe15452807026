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

/**
 * Ten web pages in a swipeable pager, with a share button for the page currently on screen.
 */
public class MovieFragment extends BaseFragment {
	public static final String TAG = MovieFragment.class.getSimpleName();
	private ViewPager viewPager;
	private ImageView shareButton;
	private MoviePageAdapter adapter = null;
	private List<View> pageViews = new ArrayList<View>();
	private List<String> urls = new ArrayList<String>();
	private int currentPage = 0;

	// Page becomes visible: start page tracking
	@Override
	public void K() {
		super.K();
		TCAgent.onPageStart(q(), "电影");
	}

	// Page leaves: end page tracking
	@Override
	public void L() {
		super.L();
		TCAgent.onPageEnd(q(), "电影");
	}

	@Override
	public void M() {
		super.M();
	}

	@Override
	protected void initViews(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		shareButton = (ImageView) view.findViewById(R.id.share);
		// The order matters. initPageViews reads urls at indexes 0 to 9, so fewer than ten urls
		// throws IndexOutOfBoundsException there. setupViewPager also needs pageViews filled
		// first.
		initUrls();
		initPageViews();
		setupViewPager();

		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TCAgent.onEvent(q(), "分享", "电影分享");
				// urls and pageViews are built in the same order, so the pager position doubles as
				// the url index. currentPage starts at 0, which matches the first page before any
				// swipe.
				ShareUtils.shareFull(q(), urls.get(currentPage), null);
			}
		});
	}

	private void initUrls() {

		urls.add("http://content.example/m1.html");

		urls.add("http://content.example/m2.html");

		urls.add("http://content.example/m3.html");

		urls.add("http://content.example/m4.html");

		urls.add("http://content.example/m5.html");

		urls.add("http://content.example/m6.html");

		urls.add("http://content.example/m7.html");

		urls.add("http://content.example/m8.html");

		urls.add("http://content.example/m9.html");
		urls.add("http://content.example/m10.html");
	}

	@SuppressWarnings("deprecation")
	private void initPageViews() {
		WebPageView page1 = new WebPageView(q(), urls.get(0));
		WebPageView page2 = new WebPageView(q(), urls.get(1));
		WebPageView page3 = new WebPageView(q(), urls.get(2));
		WebPageView page4 = new WebPageView(q(), urls.get(3));
		WebPageView page5 = new WebPageView(q(), urls.get(4));
		WebPageView page6 = new WebPageView(q(), urls.get(5));
		WebPageView page7 = new WebPageView(q(), urls.get(6));
		WebPageView page8 = new WebPageView(q(), urls.get(7));
		WebPageView page9 = new WebPageView(q(), urls.get(8));
		WebPageView page10 = new WebPageView(q(), urls.get(9));
		// The list is cleared first so a repeat call still leaves exactly ten views, not twenty.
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
		return R.layout.frag_movie;
	}

	private void setupViewPager() {
		adapter = new MoviePageAdapter(pageViews);
		// A limit of 10 with 10 pages keeps every page attached, so no web page is removed and
		// re-added while swiping.
		viewPager.setOffscreenPageLimit(10);
		viewPager.setAdapter(adapter);
		ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {

			// Remembers the selected page for sharing
			@Override
			public void a(int position) {
                currentPage = position;
			}

		};
		viewPager.setOnPageChangeListener(listener);

	}

	/**
	 * Hands out the prebuilt views by position. It keeps the caller's list rather than its own, so
	 * getCount follows any later change to that list.
	 */
	public class MoviePageAdapter extends PagerAdapter {

		// 界面列表
		private List<View> pageViews;

		public MoviePageAdapter(List<View> pageViews) {
			super();
			this.pageViews = pageViews;
		}

		// Removes the page's view from the container
		@Override
		public void a(ViewGroup container, int position, Object object) {
			// Removes by position rather than by the passed object. This works because each
			// position always maps to the same view.
			container.removeView(pageViews.get(position));

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view itself is the page key, which is why isViewFromObject only needs an
			// identity check.
			container.addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

		@Override
		public int getCount() {
			return pageViews.size();

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

}
