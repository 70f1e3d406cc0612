package com.zentania.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.util.Date;

/**
 * <p/>
 * This Class represents a {@link android.app.Notification} aware miniapp.
 * <p/>
 * <p/>
 * Instances of this class are used in Zentania MiniApp management. The {@link com.zentania.sdk.Zentania} will provide you with
 * the necessary methods to manage your miniapp.</p>
 *
 * @see {@link com.zentania.sdk.Zentania}
 */

public class ZentaniaMiniApp {

    public CharSequence contentText;
    public int bubbleBackgroundColor = 0;
    public byte[] icon = null;
    public CharSequence contentTitle;
    public int notificationBadgeNumber;
    public CharSequence notificationText;
    public Date when;
    long appId;
    boolean silent = false;
    boolean enabled = true;
    int type;
    int flags;
    boolean showCloseButton;
    boolean showTitle;
    String className;
    String packageName;
    Intent contentIntent;

    @Deprecated
    Bundle extras;

    long[] vibratePattern;
    DefaultFilter filterList;

    int ledArgb;
    int ledOnMs;
    int ledOffMs;

    int defaults;

    Uri uri;

    private static final boolean DEBUG = false;

    ZentaniaMiniApp() {

    }

    ZentaniaMiniApp(final Context context, final Intent intent, int flags) {
        initialize(context, intent, flags);
    }

    ZentaniaMiniApp(final Context context, final Class<?> activity, int flags) {
        initialize(context, new Intent(context, activity), flags);
    }

    ZentaniaMiniApp(final Context context, final String activity, int flags) {
        Intent intent;
        try {
            Class<?> cls = Class.forName(activity);
            intent = new Intent(context, cls);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        initialize(context, intent, flags);
    }

    ZentaniaMiniApp(ZentaniaMiniApp other) {
        this.appId = other.appId;
        this.className = other.className;
        if (other.contentIntent != null) {
            this.contentIntent = new Intent(other.contentIntent);
        }

        if (other.icon != null) {
            this.icon = other.icon.clone();
        }

        this.bubbleBackgroundColor = other.bubbleBackgroundColor;

        if (other.extras != null) {
            this.extras = new Bundle(other.extras);
        }

        this.packageName = other.packageName;

        this.flags = other.flags;

        this.notificationBadgeNumber = other.notificationBadgeNumber;

        this.contentTitle = other.contentTitle;
        this.contentText = other.contentText;
        this.notificationText = other.notificationText;

        if (other.when != null) {
            this.when = new Date(other.when.getTime());
        }

        this.ledArgb = other.ledArgb;
        this.ledOnMs = other.ledOnMs;
        this.ledOffMs = other.ledOffMs;

        if (other.uri != null) {
            this.uri = other.uri.buildUpon().build();
        }
        if (other.vibratePattern != null) {
            this.vibratePattern = other.vibratePattern.clone();
        }

        this.defaults = other.defaults;

        this.silent = other.silent;
        this.enabled = other.enabled;

        if (other.filterList != null) {
            try {
                this.filterList = other.filterList.getClass().newInstance();
                this.filterList.filterType = other.filterList.filterType;
                for (String filter : other.filterList.entries) {
                    this.filterList.entries.add(filter);
                }
            } catch (IllegalAccessException e) {
            } catch (InstantiationException e) {
            }
        }

        this.type = other.type;
    }

    void initialize(Context context, final Intent intent, int flags) {
        this.packageName = context.getPackageName();

        this.className = intent.getComponent().getClassName();

        this.flags = flags;
        this.type = flags;

        try {
            this.contentTitle = context.getString(
                    context.getApplicationInfo().labelRes);
        } catch (Exception e) {
            this.contentTitle = "";
        }

        this.contentIntent = new Intent(intent);
        this.contentIntent.setPackage(this.packageName);
    }

    /**
     * Set the miniapp icon
     */
    public ZentaniaMiniApp setIcon(byte[] jpegIcon) {
        this.icon = jpegIcon;
        return this;
    }

    /**
     * Set the miniapp icon
     */
    public ZentaniaMiniApp setIcon(Bitmap icon) {
        return setIcon(ViewUtils.toByteArray(icon));
    }

    /**
     * Set the miniapp icon
     */
    public ZentaniaMiniApp setIcon(Context context, int drawable) {
        try {
            BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(drawable);
            Bitmap bitmap = bd.getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            this.icon = stream.toByteArray();
            return this;
        } catch (Resources.NotFoundException e) {
            throw new ZentaniaException("Mini app icon not found - Does your application has an icon?");
        }
    }

    /**
     * Set the content intent for this Miniapp.
     *
     * @param contentIntent the intent where the miniapp launched.
     */
    public ZentaniaMiniApp setContentIntent(Intent contentIntent) {
        this.contentIntent = new Intent(contentIntent);
        this.className = contentIntent.getComponent().getClassName();
        this.contentIntent.setPackage(this.packageName);
        return this;
    }

    /**
     * Gets the miniapp intent
     *
     * @return the content intent of the miniapp
     */
    public Intent getContentIntent() {
        return new Intent(this.contentIntent);
    }

    /**
     * Returns the application id of this miniapp.
     *
     * @return application/miniapp id
     */
    public long getAppId() {
        return this.appId;
    }

    void log(final String msg) {
        ViewUtils.logDebug("<317>", msg);
    }
}
