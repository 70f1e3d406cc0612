package com.zentania.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

	@Test
	public void uncaughtExceptionIsStoredAsFatalAndHandedOn() throws Exception {
		Field store = ReportStore.class.getDeclaredField("sInstance"); // it outlives a test's application
		store.setAccessible(true);
		store.set(null, null);
		Context context = RuntimeEnvironment.getApplication();
		final Throwable[] handedOn = new Throwable[1];
		final boolean[] callbackRan = new boolean[1];
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				handedOn[0] = e;
			}
		});
		try {
			CrashReporter.installWithCallback(context, false, new Runnable() {
				@Override
				public void run() {
					callbackRan[0] = true;
				}
			});
			CrashReporter.install(context, false); // a second install keeps one wrapper
			RuntimeException crash = new RuntimeException("boom-42");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

			assertSame(crash, handedOn[0]);
			assertTrue(callbackRan[0]);
			File[] fatal = new File(context.getFilesDir(), "zentania_reports").listFiles((d, name) -> name.endsWith(".fatal"));
			assertEquals(1, fatal.length);
			assertTrue(new String(Files.readAllBytes(fatal[0].toPath()), "UTF-8").contains("boom-42"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}

	@Test
	public void missingAndWrongApiKeysAreRefused() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(SignatureVerifier.hasApiKey(context));
		assertFalse(SignatureVerifier.isKeyValid(context));
		assertFalse(SignatureVerifier.hasExpectedSignature(context));

		Bundle metaData = new Bundle();
		metaData.putString("com.zentania.sdk.apiKey", "MEUCIQDxV2ZlYWtlIGtleSBmb3IgYSB0ZXN0IG9ubHkuAiBub3QgYSBzaWduYXR1cmUgb2YgdGhlIG1ha2Vy");
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo.metaData = metaData;
		assertTrue(SignatureVerifier.hasApiKey(context));
		assertFalse(SignatureVerifier.isKeyValid(context));
	}

	@Test
	public void sdkVersionsCompareNumerically() {
		assertEquals(0, ViewUtils.compareSdkVersion(ZentaniaSDKInfo.ZENTANIA_SDK_VERSION));
		assertTrue(ViewUtils.compareSdkVersion("0.9.4.166") < 0);
		assertTrue(ViewUtils.compareSdkVersion("0.10") < 0);
		assertTrue(ViewUtils.compareSdkVersion("0.9.4.99") > 0);
		assertTrue(ViewUtils.compareSdkVersion("0.9.4") > 0);
	}

	@Test
	public void urlFilterEntriesMatchWithWildcardsOnly() {
		assertTrue(urlMatches("*.example.com/*", "HTTP://www.Example.com/news?id=1"));
		assertFalse(urlMatches("*.example.com/*", "http://www.example.org/"));
		assertFalse(urlMatches("http://a.b/(x)+", "http://aXb/xx"));
		assertTrue(urlMatches("http://a.b/(x)+", "http://a.b/(x)+"));
	}

	// as AppFilterMonitor builds its URL rules
	private static boolean urlMatches(String entry, String url) {
		Pattern pattern = Pattern.compile(ViewUtils.toRegex(entry), Pattern.CASE_INSENSITIVE);
		return pattern.matcher(url).matches();
	}
}
