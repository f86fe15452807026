/*
 * Shows ten movie web pages in a swipeable pager and shares the one on screen. initViews fills
 * urls, builds one WebPageView per URL in the same order, and then attaches the list to a
 * ViewListAdapter. Because page i comes from urls[i], the position recorded by the page listener
 * also selects the URL to share. onResume and onPause bracket TCAgent page tracking.
 */
package app.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import app.adapters.ViewListAdapter;
import app.utils.ShareUtils;

import com.example.sohu.readheart.BaseFragment;
import com.example.sohu.readheart.R;
import com.example.sohu.readheart.views.WebPageView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class MovieFragment extends BaseFragment {
	public static final String TAG = MovieFragment.class.getSimpleName();
	private ViewPager viewPager;
	private ImageView shareButton;
	private ViewListAdapter adapter = null;
	private List<View> pageViews = new ArrayList<View>();
	private List<String> urls = new ArrayList<String>();
	/**
	 * Index of the page on screen. It starts at 0, the pager's first page, until a selection
	 * arrives.
	 */
	private int currentPage = 0;

	// Page becomes visible: start page tracking
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getContext(), "电影");
	}

	// Page leaves: end page tracking
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getContext(), "电影");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void initViews(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		shareButton = (ImageView) view.findViewById(R.id.share);
		// The order matters: initPageViews reads urls, and setupViewPager hands over the views
		// that initPageViews created.
		initUrls();
		initPageViews();
		setupViewPager();

		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TCAgent.onEvent(getContext(), "分享", "电影分享");
				// Shares the URL of the page on screen, because pages and urls share indices.
				ShareUtils.shareFull(getContext(), urls.get(currentPage), null);
			}
		});
	}

	/**
	 * Holds ten movie page URLs in the order the pages appear; initPageViews reads indices 0
	 * through 9.
	 */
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

	/**
	 * Throws IndexOutOfBoundsException if initUrls has not supplied at least ten URLs.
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
		// Clearing first keeps exactly ten views in the list, which the adapter then uses.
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
		adapter = new ViewListAdapter(pageViews);
		// A limit of 10 exceeds the nine neighbours any of the ten pages has, so every page stays
		// attached.
		viewPager.setOffscreenPageLimit(10);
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

}
