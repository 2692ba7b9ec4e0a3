// Stand-in for SwipeMenuListView: a ListView whose rows show their menu in a dialog list on a long press.
package com.baoyz.swipemenulistview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

public class SwipeMenuListView extends ListView {
	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator creator;
	private OnMenuItemClickListener listener;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The library reveals the menu by swiping a row; here each long press builds a new menu,
		// needing a creator already set.
		setOnItemLongClickListener((parent, view, position, id) -> {
			final SwipeMenu menu = new SwipeMenu(getContext());
			creator.create(menu);
			List<SwipeMenuItem> items = menu.getMenuItems();
			String[] titles = new String[items.size()];
			for (int i = 0; i < titles.length; i++)
				titles[i] = items.get(i).getTitle();
			new AlertDialog.Builder(getContext()).setItems(titles, (dialog, index) -> {
				if (listener != null)
					listener.onMenuItemClick(position, menu, index);
			}).show();
			return true;
		});
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.creator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.listener = listener;
	}
}
