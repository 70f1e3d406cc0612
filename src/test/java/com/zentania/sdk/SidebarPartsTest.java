package com.zentania.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJsPromptResult;
import org.robolectric.shadows.ShadowJsResult;

@RunWith(RobolectricTestRunner.class)
public class SidebarPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void bubbleSnapsToNearerEdgeAndKeepsItsSide() {
        KeyboardMonitor monitor = new KeyboardMonitor(context, null);
        BubbleIcon bubble = new BubbleIcon(context, new ZentaniaHandler());
        bubble.setDiameter(40);
        monitor.addWidget(bubble);
        monitor.setSize(1000, 2000);

        bubble.setPosition(600, 500);
        assertTrue(bubble.snapToEdge());
        idle();
        assertEquals(1000, bubble.getCenterX(0));
        assertEquals(980, bubble.getCenterX(1));
        monitor.setSize(700, 1200);
        assertEquals(700, bubble.getCenterX(0));

        bubble.shrinkBackAfter(5000, null); // a later frame is pending
        bubble.setPosition(300, 500);
        bubble.snapToEdge();
        idle();
        assertEquals(0, bubble.getCenterX(0));
        assertEquals(500, bubble.getCenterY());
    }

    @Test
    public void tweenReportsItsEndOnceAndAReplacedTweenNever() {
        final List<String> log = new ArrayList<>();
        ZentaniaHandler handler = new ZentaniaHandler();
        ToggleButton toggle = new ToggleButton(context, new ZentaniaHandler());
        toggle.setListener(new BaseAnimator.Listener() {
            public void onPositionChanged(BaseAnimator animator) {}
            public void onVisibilityChanged(BaseAnimator animator, boolean isVisible) {}
            public void onAlphaChanged(BaseAnimator animator, int alpha) {}
            public void onAlphaFinished(BaseAnimator animator, int alpha) {}
            public void onMoveStarted(BaseAnimator animator, int x, int y) {}
            public void onMoveFinished(BaseAnimator animator, int x, int y) { log.add("moved to " + x); }
            public void onAnimationEnd(BaseAnimator animator) { log.add("end"); }
        });

        toggle.animateTo(-500, 200, record(handler, log, "first"));
        toggle.animateTo(-300, 200, record(handler, log, "second"));
        assertTrue(toggle.isAnimating());
        idle();
        assertFalse(toggle.isAnimating());
        assertEquals(-300, toggle.getX());
        assertEquals("[moved to -300, end, second]", log.toString());
    }

    private static PostedAction record(ZentaniaHandler handler, final List<String> log, final String name) {
        return new PostedAction(handler) {
            @Override
            void execute() {
                log.add(name);
            }
        };
    }

    @Test
    public void searchHandsOnUrlInFullAndQueryAsSearchUrl() {
        final List<String> urls = new ArrayList<>();
        SearchScreen screen = new SearchScreen(context, Analytics.getInstance(context));
        screen.setNavigationListener(new SearchScreen.UrlListener() {
            @Override
            public void openUrl(String url) {
                urls.add(url);
            }
        });

        screen.searchField.setText("example.com/news?id=3");
        screen.searchField.onEditorAction(EditorInfo.IME_ACTION_GO);
        screen.searchField.setText("android overlay sdk");
        screen.searchField.onEditorAction(EditorInfo.IME_ACTION_GO);

        assertEquals("http://example.com/news?id=3", urls.get(0));
        assertEquals(SearchScreen.SEARCH_URL + "android%20overlay%20sdk", urls.get(1));

        // the page's dialogs are dismissed at once, so its script goes on
        JsPromptResult alert = ShadowJsPromptResult.newInstance();
        JsPromptResult confirm = ShadowJsPromptResult.newInstance();
        JsPromptResult prompt = ShadowJsPromptResult.newInstance();
        WebChromeClient chrome = shadowOf(screen.webView).getWebChromeClient();
        chrome.onJsAlert(screen.webView, SearchScreen.SEARCH_PAGE, "Hello", alert);
        chrome.onJsConfirm(screen.webView, SearchScreen.SEARCH_PAGE, "Leave?", confirm);
        chrome.onJsPrompt(screen.webView, SearchScreen.SEARCH_PAGE, "Name?", "", prompt);
        for (JsPromptResult result : new JsPromptResult[] {alert, confirm, prompt}) {
            assertTrue(((ShadowJsResult) Shadow.extract(result)).wasCancelled());
        }
    }
}
