package com.zentania.sdk;

import android.annotation.TargetApi;

/**
 * Zentania Activities Namespace
 */
public class ZentaniaActivities {
    private ZentaniaActivities() {
    }

	public static abstract class Activity extends ActivityBase {
	}

	public static abstract class ExpandableListActivity extends ZentaniaExpandableListActivity {
	}

	public static abstract class ActionBarActivity extends ActionBarActivityBase {
	}

	public static abstract class ActivityGroup extends ActivityGroupBase {
	}

	public static abstract class FragmentActivity extends ZentaniaFragmentActivity {
	}

	public static abstract class ListActivity extends ZentaniaListActivity {
	}

	@TargetApi(9)
	public static abstract class NativeActivity extends ZentaniaNativeActivity {
	}

	public static abstract class TabActivity extends ZentaniaTabActivity {
	}

	public static abstract class Sherlock {

        private Sherlock() {
        }

		public static abstract class SherlockActivity extends ZentaniaSherlockActivity {
		}

		public static abstract class SherlockFragmentActivity extends ZentaniaSherlockFragmentActivity {
		}

		public static abstract class SherlockExpandableListActivity extends ZentaniaSherlockExpandableListActivity {
		}

		public static abstract class SherlockListActivity extends ZentaniaSherlockListActivity {
		}
	}
}
