/*
 * Loads the packaged app under Robolectric and checks what Android would read from it: the push
 * permission and its copies in three library Manifest classes, every generated R constant against
 * the resource table, the inflated main layout and menu, the popup layout, parsing of styled
 * attributes, the sign-in text colour state lists and the file-paths XML. Every test reads through
 * one application Context and its Resources, and none changes them, so the tests do not depend on
 * their order.
 */
package com.cymetec.RollOn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The app as Android loads it: the manifest and the packaged resources, looked up through R. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void pushPermissionIsDeclaredAtSignatureLevelAndRequested() throws Exception {
        // The library Manifest constants must hold the same string as the app's, or each library
        // would name a different permission.
        String name = Manifest.permission.C2D_MESSAGE;
        assertEquals(name, com.quavoro.billing.Manifest.permission.C2D_MESSAGE);
        assertEquals(name, com.quavoro.googleplay.Manifest.permission.C2D_MESSAGE);
        assertEquals(name, com.quavoro.social.Manifest.permission.C2D_MESSAGE);
        PackageManager pm = context.getPackageManager();
        // Signature protection means only apps signed with the same key can be granted it.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, pm.getPermissionInfo(name, 0).getProtection());
        String[] requested = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions;
        assertTrue(Arrays.asList(requested).contains(name));
        assertEquals(context.getString(R.string.app_name), context.getApplicationInfo().loadLabel(pm).toString());
        assertEquals(R.drawable.app_icon, context.getApplicationInfo().icon);
    }

    @Test
    public void everyRConstantNamesItsResource() throws Exception {
        // Walks each nested R class (string, drawable, id and so on) and each of its public static
        // fields.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                if (type == R.styleable.class) {
                    if (field.getType() == int.class) {
                        // Index fields are named Array_attr, so the limit of 2 splits only at the
                        // first underscore: SignInButton_buttonSize gives SignInButton and
                        // buttonSize. This assumes the array name itself contains no underscore.
                        String[] parts = field.getName().split("_", 2);
                        int[] attrs = (int[]) type.getField(parts[0]).get(null);
                        assertEquals("com.cymetec.RollOn:attr/" + parts[1],
                                res.getResourceName(attrs[field.getInt(null)]));
                    }
                    // The int[] arrays themselves are skipped, since they hold attribute ids
                    // rather than naming one resource.
                    continue;
                }
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                // Resource names may contain dots, which become underscores in the generated Java
                // field names, so the entry name is mapped the same way before comparing.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void mainScreenShowsHelloWorldWithMarginsAndMenuHasSettings() {
        TextView text = (TextView) LayoutInflater.from(context).inflate(R.layout.activity_main, null);
        assertEquals(context.getString(R.string.hello_world), text.getText().toString());
        int horizontal = res.getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        int vertical = res.getDimensionPixelSize(R.dimen.activity_vertical_margin);
        // The arrays are in left, top, right, bottom order, so the horizontal margin must sit at
        // the sides and the vertical margin at the top and bottom.
        assertArrayEquals(new int[] {horizontal, vertical, horizontal, vertical}, new int[] {
                text.getPaddingLeft(), text.getPaddingTop(), text.getPaddingRight(), text.getPaddingBottom()});

        RoboMenu menu = new RoboMenu(context);
        new MenuInflater(context).inflate(R.menu.main, menu);
        assertEquals(1, menu.size());
        MenuItem item = menu.getItem(0);
        assertEquals(R.id.action_settings, item.getItemId());
        assertEquals(context.getString(R.string.action_settings), item.getTitle().toString());
    }

    @Test
    public void popupLayoutHoldsGpsPopup() {
        assertNotNull(LayoutInflater.from(context).inflate(R.layout.an_google_play_layouts, null)
                .findViewById(R.id.gps_popup));
    }

    @Test
    public void attributesReadBackByEnumNameAndString() {
        // Values are given as raw strings, so enum names such as icon_only must be resolved
        // through each attribute's declared enum values.
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonSize, "icon_only")
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height")
                .addAttribute(R.attr.adUnitId, "unit")
                .build();
        TypedArray button = context.obtainStyledAttributes(set, R.styleable.SignInButton);
        // The -1 default separates an attribute that was never read from one read as 0.
        assertEquals(2, button.getInt(R.styleable.SignInButton_buttonSize, -1));
        TypedArray image = context.obtainStyledAttributes(set, R.styleable.LoadingImageView);
        assertEquals(2, image.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
        TypedArray ads = context.obtainStyledAttributes(set, R.styleable.AdsAttrs);
        assertEquals("unit", ads.getString(R.styleable.AdsAttrs_adUnitId));
    }

    @Test
    public void signInTextColoursFollowState() {
        int enabled = android.R.attr.state_enabled;
        // The empty set lacks state_enabled, so it can match only the disabled entry; pressed and
        // focused also carry state_enabled, as a live enabled view would report.
        int[][] states = {{}, {enabled, android.R.attr.state_pressed}, {enabled, android.R.attr.state_focused}, {enabled}};
        String[] picks = {"_disabled", "_pressed", "_focused", "_default"};
        // color("dark") resolves common_google_signin_btn_text_dark, and each pick appends a
        // suffix, such as common_google_signin_btn_text_dark_pressed.
        for (String scheme : new String[] {"dark", "light"}) {
            ColorStateList list = context.getColorStateList(color(scheme));
            for (int i = 0; i < states.length; i++) {
                assertEquals(context.getColor(color(scheme + picks[i])), list.getColorForState(states[i], 0));
            }
        }
    }

    private int color(String name) {
        // getIdentifier returns 0 when no colour has that name, and the lookup that follows then
        // fails.
        return res.getIdentifier("common_google_signin_btn_text_" + name, "color", context.getPackageName());
    }

    @Test
    public void filePathsParsesToItsPath() throws Exception {
        XmlResourceParser xml = res.getXml(R.xml.file_paths);
        // This parser reports START_DOCUMENT first, so nextTag is still needed to reach the root
        // element.
        xml.next();
        xml.nextTag();
        assertEquals("paths", xml.getName());
        xml.nextTag();
        assertEquals("external-path", xml.getName());
        assertEquals(".", xml.getAttributeValue(null, "path"));
        // This reaches the end of the empty external-path element; the next tag must close paths,
        // which proves it has only one child.
        xml.nextTag();
        assertEquals(XmlResourceParser.END_TAG, xml.nextTag());
    }
}
