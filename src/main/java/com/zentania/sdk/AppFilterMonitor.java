package com.zentania.sdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Decides, for each registered mini app, whether it is allowed over the app currently in the
 * foreground. It polls the top activity every POLL_INTERVAL_MS and, for URL-based filter lists,
 * follows the current browser URL through content observers. Matching ids go to allowListener and
 * the rest to blockListener.
 */
class AppFilterMonitor {
	private static final int POLL_INTERVAL_MS = 500;
	/**
	 * Holds ids whose entry built at least one rule. Key and value are the same id. Only ids in
	 * here are ever checked against rules.
	 */
	private final Hashtable<Long, Long> activeAppIds;
	final Hashtable<Long, MiniAppState> appEntries;
	private Runnable pollRunnable;
	private BookmarkObserver bookmarkObserver;
	private ProviderObserver providerObserver;
	String currentUrl;
	/**
	 * Counts entries with an AbstractBaseValue filter list. The two URL observers are registered
	 * when it goes from 0 to 1 and unregistered when it returns to 0.
	 */
	private int observerCount;
	private final ArrayList<String> clientActivities;
	/**
	 * Foreground package last reported to the listeners, so listeners fire only when the package
	 * changes.
	 */
	private String lastPackage;
	AppStateListener allowListener;
	AppStateListener blockListener;
	private BroadcastReceiver packageReceiver;
	private boolean running;
	private boolean polling;
	private Context context;
	ZentaniaHandler handler;

	AppFilterMonitor(Context context, ZentaniaHandler handler, Hashtable<Long, MiniAppState> entries) {
		activeAppIds = new Hashtable<Long, Long>();
		observerCount = 0;
		clientActivities = new ArrayList<String>();
		lastPackage = null;
		running = false;
		polling = false;
		bookmarkObserver = null;
		providerObserver = null;
		currentUrl = null;
		this.context = context;
		this.handler = handler;
		appEntries = entries;
		this.initListeners();
	}

	@Override
	protected void finalize() throws Throwable {
		unregisterPackageReceiver();
		super.finalize();
	}

	void setAllowListener(AppStateListener listener) {
		allowListener = listener;
	}

	void setBlockListener(AppStateListener listener) {
		blockListener = listener;
	}

	void applyEntry(MiniAppState entry) {
		// An entry with no filter entries is ignored. It never enters activeAppIds, so isAllowed
		// always returns true for it.
		if (entry.miniApp.filterList != null && entry.miniApp.filterList.entries != null && entry.miniApp.filterList.entries.size() > 0)
		{
			buildMatchRules(entry);
			updateActiveState(entry);
			if (!activeAppIds.isEmpty()) {
				running = true;
				startPolling();
			}
			// The observer count rises on every call with a URL list, so each applyEntry of such
			// an entry needs one matching removeEntry or stop.
			if (AbstractBaseValue.class.isAssignableFrom(entry.miniApp.filterList.getClass()))
			{
				observerCount++;
				if (observerCount == 1) {
					context.getContentResolver().registerContentObserver(Browser.BOOKMARKS_URI, true, bookmarkObserver);
					context.getContentResolver().registerContentObserver(SdkConstants.BOOKMARKS_URI, true, providerObserver);
					log("<41>");

					// Read the URL once at registration, so URL rules have a value before the
					// first change notification arrives.
					currentUrl = ViewUtils.readBookmarkUrl(context);
				}

			}
		}
	}

	void log(String message) {
		ViewUtils.log("<45>", message);
	}

	void removeEntry(long appId) {
		synchronized (activeAppIds) {
			activeAppIds.remove(appId);
		}
		if (activeAppIds.isEmpty()) {
			running = false;
			stopPolling();
		}
		// This needs the entry still present in appEntries. If it was removed first, the count is
		// not decremented and the observers stay registered.
		if (hasFilterFor(appId) && AbstractBaseValue.class.isAssignableFrom(appEntries.get(appId).miniApp.filterList.getClass())) {
			observerCount--;
			if (observerCount == 0) {
				context.getContentResolver().unregisterContentObserver(bookmarkObserver);
				context.getContentResolver().unregisterContentObserver(providerObserver);
				log("<42>");
			}
		}
	}

	private boolean hasFilterFor(long appId) {
		return appEntries != null && appEntries.containsKey(appId) && appEntries.get(appId).miniApp.filterList != null && appEntries.get(appId).miniApp.filterList.entries != null && !appEntries.get(appId).miniApp.filterList.entries.isEmpty();
	}

	private void refreshAll() {
		final Enumeration<Long> appIds = activeAppIds.keys();
		while (appIds.hasMoreElements()) {
			final long appId = appIds.nextElement();
			final MiniAppState entry = appEntries.get(appId);
			buildMatchRules(entry);
			updateActiveState(entry);
		}
		if (!activeAppIds.isEmpty()) {
			startPolling();
		}
	}

	private void updateActiveState(MiniAppState entry) {
		synchronized (activeAppIds) {
			if (entry.rules != null && entry.rules.size() > 0)
			{
				activeAppIds.put(entry.miniApp.appId, entry.miniApp.appId);
			}
			else
			{
				activeAppIds.remove(entry.miniApp.appId);
			}
		}
	}

	private void buildMatchRules(MiniAppState entry) {
		if (entry.miniApp.filterList != null && entry.miniApp.filterList.entries != null && entry.miniApp.filterList.entries.size() > 0) {
			synchronized (appEntries) {
				entry.rules = new ArrayList<MiniAppState.MatchRule>();

				if (ZentaniaApplicationFilterList.class.isAssignableFrom(entry.miniApp.filterList.getClass())) {
					for (String pkg : entry.miniApp.filterList.entries) {
						if (pkg.equals(ZentaniaApplicationFilterList.CONTEXTUAL_BROWSER)) {
							// The host is randomized so the query finds every activity that
							// handles a plain http view, not a handler tied to one site.
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www." + Long.toString(Math.round(Math.random() * 10000)) + ".com"));
							List<ResolveInfo> browserList = context.getPackageManager().queryIntentActivities(browserIntent, 1);
							for (ResolveInfo info : browserList) {
								MiniAppState.MatchRule rule = new MiniAppState.MatchRule();
								rule.filterType = entry.miniApp.filterList.filterType;
								rule.appId = entry.miniApp.appId;
								rule.packageName = info.activityInfo.packageName;
								entry.rules.add(rule);
							}
						}
						else if (pkg.equals(ZentaniaApplicationFilterList.CONTEXTUAL_HOME_SCREEN)) {
							Intent homeIntent = new Intent(Intent.ACTION_MAIN);
							homeIntent.addCategory(Intent.CATEGORY_HOME);
							List<ResolveInfo> homeList = context.getPackageManager().queryIntentActivities(homeIntent, 1);
							for (ResolveInfo info : homeList) {
								MiniAppState.MatchRule rule = new MiniAppState.MatchRule();
								rule.filterType = entry.miniApp.filterList.filterType;
								rule.appId = entry.miniApp.appId;
								rule.packageName = info.activityInfo.packageName;
								entry.rules.add(rule);
							}
						}
						else if (pkg.equals(ZentaniaApplicationFilterList.CONTEXTUAL_MY_APPLICATION)) {
							MiniAppState.MatchRule rule = new MiniAppState.MatchRule();
							rule.filterType = entry.miniApp.filterList.filterType;
							rule.appId = entry.miniApp.appId;
							rule.packageName = entry.miniApp.packageName;
							entry.rules.add(rule);
						}
						else {
							MiniAppState.MatchRule rule = new MiniAppState.MatchRule();
							rule.filterType = entry.miniApp.filterList.filterType;
							rule.appId = entry.miniApp.appId;
							rule.packageName = pkg;
							entry.rules.add(rule);
						}
					}
				} else if (AbstractBaseValue.class.isAssignableFrom(entry.miniApp.filterList.getClass())) {
					// For URL lists, each default package gets one rule that carries every URL
					// pattern. Example: 3 packages and 2 URLs give 3 rules with 2 patterns each.
					for (String pkg : DefaultFilter.DEFAULT_PACKAGES) {
						MiniAppState.MatchRule rule = new MiniAppState.MatchRule();
						rule.filterType = entry.miniApp.filterList.filterType;
						rule.appId = entry.miniApp.appId;
						rule.packageName = pkg;
						for (String url : entry.miniApp.filterList.entries) {
							Pattern pattern = Pattern.compile(ViewUtils.toRegex(url), Pattern.CASE_INSENSITIVE);
							rule.patterns.add(pattern);
						}
						entry.rules.add(rule);
					}
				}
			}
		}
	}

	private void initListeners() {
		pollRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					ComponentName top = ViewUtils.getTopComponent(context);
					if (top != null) {
						final String packageName = top.getPackageName();
						final String className = top.getClassName();
						// Activities listed in clientActivities are skipped and do not update
						// lastPackage, so showing them does not count as leaving the watched app.
						if (!TextUtils.equals(packageName, lastPackage) && !isClientActivity(className)) {
							lastPackage = packageName;
							applyToPackage(packageName);
						}
					}
				}
				catch (final Exception e) {
					CrashReporter.reportException(context, e);
					e.printStackTrace();
				}
				// The poll re-posts itself only while running. postOnce drops the token before the
				// runnable runs, so this re-post is queued and not treated as already pending.
				if (running) {
					handler.postOnce(pollRunnable, POLL_INTERVAL_MS, AppFilterMonitor.this);
				}
			}
		};

		bookmarkObserver = new BookmarkObserver();
		providerObserver = new ProviderObserver();
	}

	private void checkPackage() {
		ComponentName top = ViewUtils.getTopComponent(context);
		if (top != null) {
			applyToPackage(top.getPackageName());
		}
	}

	private void applyToPackage(String name) {
		final Enumeration<Long> appIds = activeAppIds.keys();
		while (appIds.hasMoreElements()) {
			final long appId = appIds.nextElement();
			if (matchesRules(appId, name)) {
				allowListener.onAppChanged(appId);
			}
			else {
				blockListener.onAppChanged(appId);
			}
		}
	}

	private boolean isClientActivity(String className) {
		boolean result = false;
		synchronized (clientActivities) {
			for (final String s : clientActivities) {
				if (s.equals(className)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * The polling flag keeps the package receiver from being registered twice. The `this` token
	 * keeps at most one poll pending.
	 */
	private void startPolling() {
		if (!polling) {
			log("<43>");
			refreshClientActivities();
			registerPackageReceiver();
			polling = true;
			handler.postOnce(pollRunnable, this);
		}
	}

	private void stopPolling() {
		if (polling) {
			log("<44>");
			polling = false;
			handler.removeAllPostsFromQueue(this);
			unregisterPackageReceiver();
		}
	}

	boolean isAllowed(long appId) {
		ComponentName top = ViewUtils.getTopComponent(context);
		// An id with no rules is always allowed. With no top component the package is null, no
		// rule equals it, and only the per-type default applies.
		return activeAppIds.containsKey(appId) ? matchesRules(appId, top != null ? top.getPackageName() : null) : true;
	}

	/**
	 * Rules are tried in order until one hits. Type 1 allows only a matching package. Type 2
	 * blocks a matching package. Type 3 allows only when both package and URL match. Type 4 blocks
	 * when both match. With no hit, the last rule's default decides. Example: type 1 rules for A
	 * and B allow B and block C.
	 */
	private boolean matchesRules(long appId, String packageName) {
		boolean result = true;
		if (activeAppIds.containsKey(appId)) {
			final ArrayList<MiniAppState.MatchRule> rules = appEntries.get(appId).rules;
			result = true;
			synchronized (activeAppIds) {
				boolean hit = false;
				for (int i = 0; i < rules.size() && !hit; i++) {
					final MiniAppState.MatchRule rule = rules.get(i);
					switch (rule.filterType) {
					case 1:
						result = false;
						if (rule.packageName.equals(packageName)) {
							result = true;
							hit = true;
						}
						break;
					case 2:
						result = true;
						if (rule.packageName.equals(packageName)) {
							result = false;
							hit = true;
						}
						break;
					case 3:
						result = false;
						if (rule.packageName.equals(packageName)) {
							for (int j = 0; j < rule.patterns.size() && !hit; j++) {
								// currentUrl is only set for URL lists. A null URL here would make
								// matcher throw.
								if (rule.patterns.get(j).matcher(currentUrl).matches()) {
									result = true;
									hit = true;
								}
							}
						}
						break;
					case 4:
						result = true;
						if (rule.packageName.equals(packageName)) {
							result = true;
							for (int j = 0; j < rule.patterns.size() && !hit; j++) {
								if (rule.patterns.get(j).matcher(currentUrl).matches()) {
									result = false;
									hit = true;
								}
							}
						}
						break;
					}
				}
			}
		}
		return result;
	}

	private void registerPackageReceiver() {
		final IntentFilter filter = new IntentFilter();
		packageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Installing or removing packages can change the set of browsers, home screens and
				// client activities, so every rule list is rebuilt.
				refreshClientActivities();
				refreshAll();
			}
		};
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addDataScheme("package");

		context.registerReceiver(packageReceiver, filter);
	}

	void unregisterPackageReceiver() {
		try
		{
			context.unregisterReceiver(packageReceiver);
		}
		catch (IllegalArgumentException iae)
		{
			// receiver never registered
		}
	}

	private void refreshClientActivities() {
		synchronized (clientActivities) {
			clientActivities.clear();
			clientActivities.addAll(ViewUtils.getClientActivities(context));
		}
	}

	void clearEntries() {
		synchronized (activeAppIds) {
			activeAppIds.clear();
		}
	}

	/**
	 * Polling restarts only if stop was not called and some rule is active.
	 */
	void resume() {
		if (running) {
			startPolling();
		}
	}

	void pause() {
		stopPolling();
	}

	void stop() {
		running = false;
		stopPolling();
		// Resets the count so that later removeEntry calls do not unregister the observers a
		// second time.
		if (observerCount > 0) {
			observerCount = 0;
			context.getContentResolver().unregisterContentObserver(bookmarkObserver);
			context.getContentResolver().unregisterContentObserver(providerObserver);
		}
	}

	class BookmarkObserver extends ContentObserver {
		public BookmarkObserver() {
			super(handler.getHandler());
		}

		@Override
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			currentUrl = ViewUtils.readBookmarkUrl(context);
			checkPackage();
		}
	}

	class ProviderObserver extends ContentObserver {
		public ProviderObserver() {
			super(handler.getHandler());
		}

		@Override
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			currentUrl = ViewUtils.readChromeUrl(context);
			checkPackage();
		}
	}
}
