package com.rennerix.naghamatiraqia_ranatiraqia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennerix.naghamatiraqia_ranatiraqia.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RecyclerView recyclerView;

    private void start() {
        this.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        this.recyclerView = (RecyclerView) this.activity.findViewById(R.id.rvRingtones);
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View row(int position) {
        return this.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void showsEveryRingtoneAsACard() throws Exception {
        start();
        assertEquals(AppConfig.NUMBER_COLUMN, ((GridLayoutManager) this.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(4, this.recyclerView.getAdapter().getItemCount());
        assertTrue(row(1).getLeft() > row(0).getLeft());
        assertEquals(row(0).getTop(), row(2).getTop());
        assertTrue(row(3).getTop() > row(0).getTop());
        assertEquals("Morning", text(0, R.id.tvTitle));
        assertEquals("Night", text(2, R.id.tvTitle));
        assertEquals("00:01", text(0, R.id.tvDuration));
        assertEquals(View.INVISIBLE, row(2).findViewById(R.id.ivRingtone).getVisibility());
        assertEquals(View.GONE, row(3).findViewById(R.id.tvDuration).getVisibility());
        ImageView image = (ImageView) row(0).findViewById(R.id.ivRingtone);
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(0xFF6A1B9A, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void declaresAndUsesTheC2dMessagePermission() throws Exception {
        start();
        PackageManager packageManager = this.activity.getPackageManager();
        assertEquals(android.content.pm.PermissionInfo.PROTECTION_SIGNATURE,
                packageManager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).protectionLevel);
        String[] used = packageManager.getPackageInfo(this.activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(used).contains(Manifest.permission.C2D_MESSAGE));
    }
}
