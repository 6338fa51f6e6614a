/*
 * Drives MainActivity under Robolectric with the app's own assets and resources, checking the card
 * layout, playback, repeat, the restored scroll position and a manifest permission. start launches
 * a fresh activity. click and idle move the main looper forward in 20 ms steps so that clicks,
 * rebinds and media completions all get processed. Rows are read through
 * findViewHolderForAdapterPosition, so the helpers work only on rows that are currently laid out.
 */
package com.rennerix.naghamatiraqia_ranatiraqia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennerix.naghamatiraqia_ranatiraqia.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RecyclerView recyclerView;

    private void start() {
        // Frames run only as the clock is idled forward, so the endless pulse can't stall idle().
        ShadowChoreographer.setPaused(true);
        // Reset because a static survives from one test to the next in the same JVM; otherwise a
        // test that toggled the playlist would leave one column behind.
        MainActivity.playlistActif = false;
        // ShadowMediaPlayer needs a MediaInfo for every data source. This gives each sound the
        // default one, whose short length lets the sound finish during the two-second idles below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        this.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        this.recyclerView = this.activity.findViewById(R.id.rvRingtones);
        // Lets the first layout and binding pass run before any row is looked up.
        idle(100);
    }

    private static void idle(int millis) {
        // in steps, so that each step's work gets its frame
        for (int time = 0; time < millis; time += 20) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private View row(int position) {
        // Throws NullPointerException if the position has no laid-out view holder.
        return this.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void click(int position, int id) {
        row(position).findViewById(id).performClick();
        idle(100);
    }

    /**
     * Polls up to 100 rounds, each sleeping 20 ms of real time and idling 240 ms of looper time,
     * so that work finishing off the main thread can post its result. If the drawable never
     * appears it returns quietly and the caller's assertion fails.
     */
    private static void waitForImage(ImageView image) throws InterruptedException {
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(240);
        }
    }

    private void assertPlaying(int position, boolean playing) {
        ImageView player = row(position).findViewById(R.id.ibPlayer);
        // Checks two signals: getCreatedFromResId shows which icon the button holds, and the
        // title's background colour must match as well.
        assertEquals(playing ? R.drawable.ic_stop_black_72dp : R.drawable.ic_play_arrow_72dp,
                shadowOf(player.getDrawable()).getCreatedFromResId());
        assertEquals(this.activity.getColor(playing ? R.color.title_ringtone_actif_background : R.color.title_ringtone_background),
                ((ColorDrawable) row(position).findViewById(R.id.tvTitle).getBackground()).getColor());
    }

    @Test
    public void showsEveryRingtoneAsACard() throws Exception {
        start();
        assertEquals(AppConfig.NUMBER_COLUMN, ((GridLayoutManager) this.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(4, this.recyclerView.getAdapter().getItemCount());
        // Cards 0 and 2 share a line while card 3 wraps below it, which confirms the grid is in
        // card mode.
        assertEquals(row(0).getTop(), row(2).getTop());
        assertTrue(row(3).getTop() > row(0).getTop());
        assertEquals("Morning", text(0, R.id.tvTitle));
        assertEquals("00:01", text(0, R.id.tvDuration));
        assertEquals(View.INVISIBLE, row(2).findViewById(R.id.ivRingtone).getVisibility());
        assertEquals(View.GONE, row(3).findViewById(R.id.tvDuration).getVisibility());
        ImageView image = row(0).findViewById(R.id.ivRingtone);
        waitForImage(image);
        // The top-left pixel must equal the expected value, which proves that the first ringtone's
        // asset image was decoded into the view.
        assertEquals(0xFF6A1B9A, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void declaresAndUsesTheC2dMessagePermission() throws Exception {
        start();
        PackageManager packageManager = this.activity.getPackageManager();
        // The permission must be declared at signature level and also requested by the app's own
        // package.
        assertEquals(android.content.pm.PermissionInfo.PROTECTION_SIGNATURE,
                packageManager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).protectionLevel);
        String[] used = packageManager.getPackageInfo(this.activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(used).contains(Manifest.permission.C2D_MESSAGE));
    }

    @Test
    public void playButtonPlaysAndStopsTheRingtone() throws Exception {
        start();
        click(0, R.id.ibPlayer);
        assertPlaying(0, true);
        ImageView image = row(0).findViewById(R.id.ivRingtone);
        waitForImage(image);
        assertNotNull(image.getAnimation());
        // Playing another card goes through stop first, so card 0 returns to its idle look.
        click(1, R.id.ibPlayer);
        assertPlaying(0, false);
        assertPlaying(1, true);
        click(1, R.id.ibPlayer);
        assertPlaying(1, false);
        assertNull(row(1).findViewById(R.id.ivRingtone).getAnimation());
        click(0, R.id.ibPlayer);
        // Two seconds is longer than the default sound length, so the completion listener stops
        // card 0 without a click.
        idle(2000);
        assertPlaying(0, false);
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void scrollsToTheLastRingtonePlayedAtTheNextStart() {
        start();
        GridLayoutManager grid = (GridLayoutManager) this.recyclerView.getLayoutManager();
        assertEquals(0, grid.findFirstCompletelyVisibleItemPosition());
        click(3, R.id.ibPlayer);
        // A second launch reads the position that play saved, because preferences persist within
        // the test.
        start();
        grid = (GridLayoutManager) this.recyclerView.getLayoutManager();
        assertEquals(3, grid.findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void playlistItemSwitchesBetweenListRowsAndCards() {
        start();
        MenuItem playlist = shadowOf(this.activity).getOptionsMenu().findItem(R.id.action_playlist);
        // Called directly rather than through a click; each call flips playlistActif, and the idle
        // lets the relayout happen.
        this.activity.onOptionsItemSelected(playlist);
        idle(100);
        assertTrue(row(1).getTop() > row(0).getTop());
        // List rows hide the option button; it comes back once card mode returns.
        assertEquals(View.GONE, row(0).findViewById(R.id.ibOption).getVisibility());
        this.activity.onOptionsItemSelected(playlist);
        idle(100);
        assertEquals(row(0).getTop(), row(1).getTop());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.ibOption).getVisibility());
    }

    @Test
    public void optionButtonRepeatsTheRingtone() {
        start();
        // Repeat is set before playing, so play sets looping from the start and the sound is still
        // playing after two seconds.
        click(0, R.id.ibOption);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.ivRepeat).getVisibility());
        click(0, R.id.ibPlayer);
        idle(2000);
        assertPlaying(0, true);
        // Turning repeat off while the sound plays calls setLooping(false), so the current pass
        // ends and the completion listener stops the sound.
        click(0, R.id.ibOption);
        assertEquals(View.GONE, row(0).findViewById(R.id.ivRepeat).getVisibility());
        idle(2000);
        assertPlaying(0, false);
    }
}
