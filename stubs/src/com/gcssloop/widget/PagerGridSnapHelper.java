/* Stand-in for pager-layoutmanager's PagerGridSnapHelper (com.gcssloop.widget, not served): settles a PagerGridLayoutManager on a whole page. */
package com.gcssloop.widget;

import android.support.v7.widget.PagerSnapHelper;

public class PagerGridSnapHelper extends PagerSnapHelper {
}
