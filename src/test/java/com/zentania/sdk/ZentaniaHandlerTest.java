package com.zentania.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZentaniaHandlerTest {

	private static Runnable record(final List<String> log, final String name) {
		return new Runnable() {
			@Override
			public void run() {
				log.add(name);
			}
		};
	}

	@Test
	public void tokensAreQueuedOnceReplacedAndDroppedAfterFinish() {
		List<String> log = new ArrayList<String>();
		ZentaniaHandler handler = new ZentaniaHandler();
		Object token = new Object();

		assertTrue(handler.postOnce(record(log, "first"), 100, token));
		assertTrue(handler.postOnce(record(log, "second"), 100, token));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		assertEquals("[first]", log.toString());

		handler.postOnce(record(log, "old"), 100, token);
		handler.clearAndPost(record(log, "new"), 100, token);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		assertEquals("[first, new]", log.toString());

		handler.finish();
		assertFalse(handler.postOnce(record(log, "late"), token));
		assertFalse(handler.post(record(log, "late")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[first, new]", log.toString());
	}
}
