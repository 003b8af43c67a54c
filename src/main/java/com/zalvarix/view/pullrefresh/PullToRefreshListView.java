// Pull-to-refresh layout holding a ListView
package com.zalvarix.view.pullrefresh;

import android.content.Context;
import android.widget.ListView;

/**
 * Binds PullToRefreshBase to ListView; createRefreshableView returns a new ListView built from the
 * context it is given.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	public PullToRefreshListView(Context context) {
		super(context);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}
}
