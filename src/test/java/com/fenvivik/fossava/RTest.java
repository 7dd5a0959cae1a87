/*
 * Checks under Robolectric that the app's generated R ids, manifest entries, string, integer and
 * colour values, themes, images and raw files all resolve as packaged. Every test reads through
 * the same Application and its Resources. Several tests walk R's nested classes by reflection, so
 * new entries are checked without being listed here.
 */
package com.fenvivik.fossava;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as the host loads it, looked up through R's ids. */
@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void packagesEachResourceAtItsId() throws Exception {
        // Walks every nested class of R, such as R.string. For each id, the framework must report
        // that class's simple name as the type and the field's name as the entry.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // A null receiver works because R's fields are static.
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void startsFromItsManifest() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("com.fenvivik.fossava", app.getPackageName());
        // loadLabel resolves the manifest's label resource, so this checks that the label maps to
        // this text.
        assertEquals("Fossava", info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void resolvesValuesById() {
        assertEquals("Fossava", res.getString(R.string.app_name));
        assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
        assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
        assertEquals("light", res.getString(R.string.expo_system_ui_user_interface_style));
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
        // getColor returns packed ARGB ints, so the expected values include the 0xFF alpha byte.
        // Passing null applies no theme.
        assertEquals(0xFF023C69, res.getColor(R.color.colorPrimary, null));
        assertEquals(0xFFFFFFFF, res.getColor(R.color.notification_icon_color, null));
    }

    @Test
    public void themesResolveTheirColours() {
        int[] attrs = {android.R.attr.colorPrimary, android.R.attr.windowBackground};
        // obtainStyledAttributes returns values in the order of attrs, so index 0 is colorPrimary
        // and index 1 is windowBackground.
        TypedArray splash = new ContextThemeWrapper(app, R.style.Theme_App_SplashScreen)
                .obtainStyledAttributes(attrs);
        assertEquals(res.getColor(R.color.colorPrimary, null), splash.getColor(0, 0));
        // getResourceId checks that the background refers to the colour resource itself, not just
        // a matching value.
        assertEquals(R.color.splashscreen_background, splash.getResourceId(1, 0));
        TypedArray theme = new ContextThemeWrapper(app, R.style.AppTheme).obtainStyledAttributes(
                new int[] {android.R.attr.colorPrimaryDark});
        assertEquals(R.color.colorPrimaryDark, theme.getResourceId(0, 0));
    }

    @Test
    public void loadsEachImage() throws Exception {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
            for (Field field : type.getFields()) {
                // Every drawable and mipmap must load with an intrinsic width of exactly 1.
                assertEquals(1, res.getDrawable(field.getInt(null), null).getIntrinsicWidth());
            }
        }
    }

    @Test
    public void opensEachRawFile() throws Exception {
        for (Field field : R.raw.class.getFields()) {
            try (InputStream in = res.openRawResource(field.getInt(null))) {
                // A first read of -1 means each raw file must be empty. Try-with-resources closes
                // the stream even when the assertion fails.
                assertEquals(-1, in.read());
            }
        }
    }
}
