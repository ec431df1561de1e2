/*
 * Robolectric tests that drive a saved registration form through SendingService and then check the
 * files in UPLOAD_DIR, the form's send flags in the database and the last notification. Each
 * sending test fills and saves a form with the AppTestSupport helpers, then takes the service
 * intent that saving started and runs it through handle. handle idles the service's looper, so all
 * the sending is done before the asserts run. The second test cuts the network, then marks the
 * text and the CV as already sent and starts MainActivity again, to check that only the missing
 * files go up. The third test checks that the network wait returns true once a connectivity
 * broadcast follows the network's return.
 */
package com.valmevan.emptymate;

import static com.valmevan.emptymate.AppTestSupport.UPLOAD_DIR;
import static com.valmevan.emptymate.AppTestSupport.fillAndSave;
import static com.valmevan.emptymate.AppTestSupport.giveTheDeviceACamera;
import static com.valmevan.emptymate.AppTestSupport.login;
import static com.valmevan.emptymate.AppTestSupport.openRegisterForm;
import static com.valmevan.emptymate.AppTestSupport.reportPosition;
import static com.valmevan.emptymate.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.valmevan.emptymate.model.Formulir;
import com.valmevan.emptymate.other.Util;
import com.valmevan.emptymate.services.SendingService;
import com.valmevan.emptymate.sqlite.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class SendingTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A fixed seed gives the same file contents on every run, so a failing comparison repeats.
     */
    private final Random random = new Random(7);

    @Test
    public void aSavedFormIsSentInChunksAndCompleted() throws Exception {
        giveTheDeviceACamera();
        MainActivity main = login();
        reportPosition();
        openRegisterForm(main);
        // Each file gets its own random bytes of a different size, so each byte comparison below
        // can only pass against the file that was meant.
        byte[] photo = bytes(70 * 1024);
        byte[] ktp = bytes(120 * 1024);
        byte[] cv = bytes(200 * 1024);
        // The name holds a tilde on purpose: the assert on the text below expects it to arrive as
        // "Sari-Dewi", so the tilde-separated fields stay in place.
        fillAndSave(main, "3171010501900002", "Sari~Dewi", photo, ktp, cv);
        // The intent that saving started, read back from Robolectric's record of started services;
        // its NIKID extra names the saved form.
        Intent sending = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();

        handle(sending);

        DatabaseHelper db = new DatabaseHelper(app);
        Formulir sent = db.getFormulir(sending.getStringExtra("NIKID"));
        assertEquals("complete", sent.getSendStatus());
        assertEquals("sent", sent.getCvsent());
        assertEquals("sent", sent.getKtpsent());
        assertEquals("sent", sent.getPasfotosent());
        // Uploaded files are expected under UPLOAD_DIR as the form id, an underscore and the
        // original file name.
        assertArrayEquals(photo, uploaded(sent, sent.getPasFoto()));
        assertArrayEquals(ktp, uploaded(sent, sent.getFotoKTP()));
        assertArrayEquals(cv, uploaded(sent, sent.getFileCV()));
        String text = new String(Files.readAllBytes(new File(UPLOAD_DIR, sent.getIDFormulir() + ".txt").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(text, text.contains("~Sari-Dewi~"));
        assertTrue(text, text.contains("~127.0.0.1~-6.1754~106.8272~"));
        // The completion notification is looked up by id 2.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(2);
        assertEquals("Pengiriman berhasil", shadowOf(done).getContentText());
    }

    @Test
    public void withoutNetworkNothingIsSentAndAStoppedFormResumesWithItsMissingFiles() throws Exception {
        giveTheDeviceACamera();
        MainActivity main = login();
        openRegisterForm(main);
        fillAndSave(main, "3171010501900003", "Rudi", bytes(70 * 1024), bytes(70 * 1024), bytes(70 * 1024));
        Intent sending = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        String id = sending.getStringExtra("NIKID");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept here so it can be restored before the form is resumed.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(Util.checkConnectionType(app));

        // With no active network the run ends with the form still pending and no text file
        // written.
        handle(sending);
        DatabaseHelper db = new DatabaseHelper(app);
        Formulir form = db.getFormulir(id);
        assertEquals("pending", form.getSendStatus());
        assertFalse(new File(UPLOAD_DIR, id + ".txt").exists());

        // the text went through, and so did the CV, before the sending stopped
        db.updateFlagFormulirRecord(id, "onprogress");
        db.updateFlagDataRecord(id, "CV", "sent");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // A fresh MainActivity is expected to restart sending for the unfinished form, and the
        // next two lines check that it picked the same id.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent resumed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(id, resumed.getStringExtra("NIKID"));
        handle(resumed);

        assertEquals("complete", db.getFormulir(id).getSendStatus());
        // Because the form is marked onprogress and its CV is marked sent, neither the text nor
        // the CV may appear. The KTP and the photo must appear.
        assertFalse(new File(UPLOAD_DIR, id + ".txt").exists());
        assertFalse(new File(UPLOAD_DIR, id + "_" + form.getFileCV().getName()).exists());
        assertTrue(new File(UPLOAD_DIR, id + "_" + form.getFotoKTP().getName()).exists());
        assertTrue(new File(UPLOAD_DIR, id + "_" + form.getPasFoto().getName()).exists());
    }

    @Test
    public void aWaitForTheNetworkEndsWhenTheNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The wait blocks until the network is back, so it runs on its own thread while this
        // thread changes the network and sends broadcasts.
        Future<Boolean> waiting = Executors.newSingleThreadExecutor().submit(() -> Util.waitingforNetworktobeOK(app));
        Intent networkChanged = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // No broadcast is sent until the wait has registered its receiver, since a broadcast sent
        // earlier would be missed.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(networkChanged));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The broadcast is repeated on every poll until the future is done, rather than sent once.
        waitFor(() -> {
            app.sendBroadcast(networkChanged);
            return waiting.isDone();
        });
        assertTrue(waiting.get());
    }

    // SendingService handles the intent on its own thread
    private static void handle(Intent intent) {
        SendingService service = Robolectric.buildService(SendingService.class, intent).create().startCommand(0, 1).get();
        // The service's private mServiceLooper field is read by reflection, and idling it runs the
        // queued intent before handle returns.
        Looper looper = ReflectionHelpers.getField(service, "mServiceLooper");
        shadowOf(looper).idle();
    }

    private byte[] bytes(int size) {
        byte[] data = new byte[size];
        random.nextBytes(data);
        return data;
    }

    private static byte[] uploaded(Formulir form, File original) throws Exception {
        // Reads the bytes stored for one of the form's files, using the same naming as the asserts
        // on file existence.
        return Files.readAllBytes(new File(UPLOAD_DIR, form.getIDFormulir() + "_" + original.getName()).toPath());
    }
}
