/*
 * Logs in and checks the news feed that MainActivity loads in pages of five from the local server.
 * It checks that the first page is also kept through NewsHandler and that scrolling loads the
 * second page once, with no duplicates and no third page. Tapping a row opens BeritaDetailActivity
 * with that news' full text. With no network, the feed shows the news already kept on the device
 * and a toast says so.
 */
package com.valmevan.emptymate;

import static com.valmevan.emptymate.AppTestSupport.login;
import static com.valmevan.emptymate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valmevan.emptymate.model.Berita;
import com.valmevan.emptymate.sqlite.NewsHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void feedLoadsPagesFromTheServerAndOpensAnItem() throws Exception {
        RecyclerView recycler = login().findViewById(R.id.beritaRecycler);
        // Loading runs on another thread, so waitFor keeps running the main looper until all five
        // rows are in.
        waitFor(() -> recycler.getCount() == 5);
        ArrayList<Berita> stored = new NewsHandler(RuntimeEnvironment.getApplication()).getLastNews(10);
        assertEquals(5, stored.size());
        // The first stored item has id 5, the highest id on the first page.
        assertEquals(5, stored.get(0).getIdberita());

        shadowOf(Looper.getMainLooper()).idle();
        recycler.scrollListBy(1000);
        recycler.scrollListBy(1000);
        waitFor(() -> recycler.getCount() == 10);
        // scrolling on before page 2 arrived asked for no page 3
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, recycler.getCount());
        // Ten distinct item ids mean the second page added new rows instead of repeating the
        // first.
        HashSet<Long> ids = new HashSet<>();
        for (int i = 0; i < recycler.getCount(); i++) {
            ids.add(recycler.getItemIdAtPosition(i));
        }
        assertEquals(10, ids.size());

        View row = recycler.getChildAt(0);
        String judul = ((TextView) row.findViewById(R.id.textJudul)).getText().toString();
        tap(recycler, row);
        // The detail activity is recorded on the application, so it is read from there.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BeritaDetailActivity activity = Robolectric.buildActivity(BeritaDetailActivity.class, detail).setup().get();
        assertEquals(judul, ((TextView) activity.findViewById(R.id.textJudul)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.textIsi)).getText().toString().contains("Berita lengkap nomor"));
    }

    @Test
    public void withoutNetworkTheFeedShowsTheStoredNews() {
        Berita berita = new Berita();
        berita.setIdberita(42);
        berita.setJudul("Berita tersimpan");
        berita.setRingkasan("Ringkasan");
        new NewsHandler(RuntimeEnvironment.getApplication()).insertOrUpdateBerita(berita);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app reads as being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        RecyclerView recycler = login().findViewById(R.id.beritaRecycler);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("No internet access", ShadowToast.getTextOfLatestToast());
        assertEquals(1, recycler.getCount());
        assertEquals("Berita tersimpan",
                ((TextView) recycler.getChildAt(0).findViewById(R.id.textJudul)).getText().toString());
    }

    private static void tap(View parent, View child) {
        // Tap at the child's centre in the parent's coordinates, for example left 0 and width 300
        // give x = 150. The up event follows 50 ms after the down at the same point.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
