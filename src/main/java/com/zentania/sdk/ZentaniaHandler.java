package com.zentania.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps a {@link Handler} and remembers runnables posted with a token, so that
 * {@link ZentaniaHandler#postOnce(Runnable, int, Object)} does not queue a token that is still pending.
 * After {@link ZentaniaHandler#finish()} the handler is released and posting returns false.
 */
class ZentaniaHandler {
	/**
	 * Holds weak references, so tracked handlers can still be collected. Entries whose handler is
	 * gone are pruned on the next createTracked.
	 */
	static List<WeakReference<ZentaniaHandler>> instances = new ArrayList<WeakReference<ZentaniaHandler>>();
	private Handler handler;
	private Hashtable<Object, Object> pendingOnce;

	static ZentaniaHandler newMainInstance() {
		return new ZentaniaHandler(Looper.getMainLooper());
	}

	static ZentaniaHandler createTracked() {
		ZentaniaHandler newInstance = new ZentaniaHandler(Looper.getMainLooper());
		instances.add(new WeakReference<ZentaniaHandler>(newInstance));
		pruneInstances();
		return newInstance;
	}

	public ZentaniaHandler() {
		handler = new Handler(Looper.getMainLooper());
		initTokenMap();
	}

	public ZentaniaHandler(Looper looper) {
		handler = new Handler(looper);
		initTokenMap();
	}

	private void initTokenMap() {
		pendingOnce = new Hashtable<Object, Object>();
	}

	public final synchronized boolean post(Runnable r) {
		return (handler != null ? handler.post(r) : false);
	}

	public final synchronized boolean postAtTime(Runnable r, long uptimeMillis) {
		return (handler != null ? handler.postAtTime(r, uptimeMillis) : false);
	}

	public final synchronized boolean postAtTime(Runnable r, Object token, long uptimeMillis) {
		return (handler != null ? handler.postAtTime(r, token, uptimeMillis) : false);
	}

	public final synchronized boolean postDelayed(Runnable r, long delayMillis) {
		return (handler != null ? handler.postDelayed(r, delayMillis) : false);
	}

	public final synchronized boolean postAtFrontOfQueue(Runnable r) {
		return (handler != null ? handler.postAtFrontOfQueue(r) : false);
	}

	public synchronized void removeAllPostsFromQueue(Object thisKey) {
		if (handler != null) {
			// Forgets the token along with its messages, so the next postOnce with this token
			// queues again.
			pendingOnce.remove(thisKey);
			handler.removeCallbacksAndMessages(thisKey);
		}
	}

	public synchronized void removeAllPostsFromQueue() {
		if (handler != null) {
			pendingOnce.clear();
			handler.removeCallbacksAndMessages(null);
		}
	}

	public synchronized void finish() {
		releaseHandler();
		unregisterInstance(this);
	}

	private synchronized void releaseHandler() {
		removeAllPostsFromQueue();
		handler = null;
	}

	/**
	 * The two-argument form reaches the four-argument one through clearAndPost(r, 0, thisKey).
	 * That call clears the token again before posting.
	 */
	public synchronized boolean clearAndPost(@NotNull Runnable r, @NotNull Object thisKey) {
		removeAllPostsFromQueue(thisKey);
		return clearAndPost(r, 0, thisKey);
	}

	public synchronized boolean clearAndPost(@NotNull Runnable r) {
		return clearAndPost(r, 0);
	}

	public synchronized boolean clearAndPost(@NotNull Runnable r, int delay) {
		// The runnable's class is the token, so every runnable of that class shares one pending
		// slot.
		return clearAndPost(r, delay, r.getClass());
	}

	public synchronized boolean clearAndPost(@NotNull final Runnable r, int delay, @NotNull final Object token) {
		removeAllPostsFromQueue(token);
		return postOnce(r, delay, token);
	}

	public synchronized boolean postOnce(@NotNull final Runnable r, int delay, @NotNull final Object token) {
		boolean result = false;

		if (handler != null) {
			// A token that is still pending is not queued again, and the call reports true.
			if (!pendingOnce.containsKey(token)) {
				pendingOnce.put(token, r);

				result = postAtTime(new Runnable() {
					@Override
					public void run() {
						// The token is removed before r runs, so r can post itself again with the
						// same token.
						pendingOnce.remove(token);
						r.run();
					}
				}, token, SystemClock.uptimeMillis() + delay);
			} else {
				// The caller is told its work is queued, even though it runs on the earlier
				// schedule and earlier runnable.
				result = true;
			}
		}

		return result;
	}

	public synchronized boolean postOnce(@NotNull Runnable r, @NotNull Object token) {
		return postOnce(r, 0, token);
	}

	public synchronized boolean postOnce(@NotNull Runnable r) {
		return postOnce(r, 0, r.getClass());
	}

	public synchronized Handler getHandler() {
		return handler;
	}

	private static void unregisterInstance(ZentaniaHandler handler) {
		for (Iterator<WeakReference<ZentaniaHandler>> i = instances.iterator(); i.hasNext();) {
			if (i.next().get() == handler) {
				i.remove();
			}
		}
	}

	private static void pruneInstances() {
		for (Iterator<WeakReference<ZentaniaHandler>> i = instances.iterator(); i.hasNext();) {
			if (i.next().get() == null) {
				i.remove();
			}
		}
	}

	static void releaseAll() {
		// Only tracked handlers are released. Those made by newMainInstance or the constructors
		// are not in the list.
		for (WeakReference<ZentaniaHandler> handler : instances) {
			if (handler.get() != null)
			{
				handler.get().releaseHandler();
			}
		}
		instances.clear();
	}

}
