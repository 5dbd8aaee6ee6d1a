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
        String name = Manifest.permission.C2D_MESSAGE;
        assertEquals(name, com.quavoro.billing.Manifest.permission.C2D_MESSAGE);
        assertEquals(name, com.quavoro.googleplay.Manifest.permission.C2D_MESSAGE);
        assertEquals(name, com.quavoro.social.Manifest.permission.C2D_MESSAGE);
        PackageManager pm = context.getPackageManager();
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, pm.getPermissionInfo(name, 0).getProtection());
        String[] requested = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions;
        assertTrue(Arrays.asList(requested).contains(name));
        assertEquals(context.getString(R.string.app_name), context.getApplicationInfo().loadLabel(pm).toString());
        assertEquals(R.drawable.app_icon, context.getApplicationInfo().icon);
    }
}
