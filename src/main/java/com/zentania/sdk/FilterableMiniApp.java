package com.zentania.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * A mini app whose visibility depends on a filter list. It starts disabled.
 */
public class FilterableMiniApp extends ZentaniaMiniApp {

	public FilterableMiniApp(Context context, String tag) {
		super(context, tag, 4);
		this.enabled = false;
	}

	public FilterableMiniApp(Context context, Class<?> clazz) {
		super(context, clazz, 4);
		this.enabled = false;
	}

	public FilterableMiniApp(Context context, Intent intent) {
		super(context, intent, 4);
		this.enabled = false;
	}

	/*package*/FilterableMiniApp() {
		super();
	}

	/*package*/FilterableMiniApp(ZentaniaMiniApp miniApp) {
		super(miniApp);
	}

	/**
	 * These two overloads accept only the list types that AppFilterMonitor knows how to turn into
	 * rules.
	 */
	public void setFilterList(AbstractBaseValue list) {
		filterList = list;
	}

	public void setFilterList(ZentaniaApplicationFilterList list) {
		filterList = list;
	}

	/**
	 * This is the same check AppFilterMonitor uses before building rules.
	 */
	public boolean hasFilter() {
		return filterList != null && filterList.entries != null && !filterList.entries.isEmpty();
	}
}
