/*
 * Saves two forms through the register form and marks the first one complete directly in the
 * database. It then starts the splash screen again and checks that the tenth click on the blank
 * space, and not the ninth, opens DashboardActivity. The dashboard lists both forms with a status
 * tick only on the complete one. Tapping a row shows that form in a fragment, and Back removes the
 * fragment without finishing the activity.
 */
package com.valmevan.emptymate;

import static com.valmevan.emptymate.AppTestSupport.fillAndSave;
import static com.valmevan.emptymate.AppTestSupport.login;
import static com.valmevan.emptymate.AppTestSupport.openRegisterForm;
import static com.valmevan.emptymate.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valmevan.emptymate.model.Formulir;
import com.valmevan.emptymate.sqlite.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void tenClicksOpenTheListOfSavedFormsAndATapShowsOne() throws Exception {
        MainActivity main = login();
        openRegisterForm(main);
        fillAndSave(main, "3171010501900004", "Ani", null, null, null);
        fillAndSave(main, "3171010501900005", "Joko", null, null, null);
        DatabaseHelper db = new DatabaseHelper(main);
        ArrayList<Formulir> forms = db.getDataFormulir();
        // With only Ani's form flagged complete, her row's status image is expected VISIBLE and
        // Joko's GONE.
        db.updateFlagFormulirRecord(forms.get(0).getIDFormulir(), "complete");

        SplashActivity splash = startApp();
        // Nine clicks must start nothing. This is checked before the tenth click, which must open
        // the dashboard.
        for (int i = 0; i < 9; i++) {
            splash.findViewById(R.id.blankspace).performClick();
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.blankspace).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();

        ListView list = dashboard.findViewById(R.id.listFormulir);
        assertEquals(2, list.getCount());
        // Rows are expected in the same order as getDataFormulir returned the forms, with the form
        // ID shown in textID.
        assertRow(list.getChildAt(0), "Ani", forms.get(0).getIDFormulir(), View.VISIBLE);
        assertRow(list.getChildAt(1), "Joko", forms.get(1).getIDFormulir(), View.GONE);

        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        shadowOf(Looper.getMainLooper()).idle();
        View detail = dashboard.getFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals("Joko", text(detail, R.id.textNama));
        assertEquals("3171010501900005", text(detail, R.id.textNik));

        // Back pops the detail fragment first, so the container is empty and the activity stays
        // open.
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dashboard.getFragmentManager().findFragmentById(R.id.container));
        assertFalse(dashboard.isFinishing());
    }

    private static void assertRow(View row, String nama, String id, int tick) {
        assertEquals(nama, text(row, R.id.textNama));
        assertEquals(id, text(row, R.id.textID));
        assertEquals(tick, row.findViewById(R.id.imageStatus).getVisibility());
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
