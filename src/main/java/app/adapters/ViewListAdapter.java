/*
 * Feeds a ViewPager from a fixed list of ready-made page views: instantiateItem adds the view at
 * that position to the container and returns the view itself as the page key, and destroyItem
 * removes it again.
 */
package app.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListAdapter extends PagerAdapter {

	// 界面列表
	private List<View> pageViews;

	public ViewListAdapter(List<View> pageViews) {
		super();
		this.pageViews = pageViews;
	}

	// Removes the page's view from the container
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews.get(position));

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pageViews.get(position), 0);
		return pageViews.get(position);
	}

	@Override
	public int getCount() {
		return pageViews.size();

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity match is enough because each page key is the page view itself.
		return view == object;
	}

}
