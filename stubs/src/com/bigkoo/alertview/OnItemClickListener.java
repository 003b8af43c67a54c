// Stand-in for the AlertView library's click listener: only what this app calls.
package com.bigkoo.alertview;

public interface OnItemClickListener {
	void onItemClick(Object o, int position);
}
