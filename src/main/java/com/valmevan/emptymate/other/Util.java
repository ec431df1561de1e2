/*
 * Static helpers shared across the app: connectivity checks and a bounded wait for the network,
 * camera detection, text sanitizing, random digit codes, a form POST that returns the server's
 * reply, and seeded encryption whose output carries its own seed. It also reads whole files into
 * memory and prompts the user to open GPS settings. Apart from the shared Random and the
 * asyncInUsed flag, the class holds no state. Many failures come back as return values such as an
 * empty string, marker text or an empty array rather than exceptions, so callers must test the
 * result.
 */
package com.valmevan.emptymate.other;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.ConditionVariable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.edw.LiteCrypt;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;

public class Util {

    final static String LOG_TAG = "util";
    /**
     * Alphabet of 36 symbols for randomString: the digits and the uppercase letters A–Z.
     */
    static final String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * One shared generator, reused by every randomString call.
     */
    static Random rnd = new Random();
    /**
     * This flag is separate from GlobalVars.asyncInUsed; setting one leaves the other unchanged.
     */
    public static boolean asyncInUsed = false;


    public static boolean networkIS_OK(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // The result is false when there is no active network at all (null) and when the active
        // network exists but is not yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean waitingforNetworktobeOK(Context context) {

        long timeout = Constants.WAITNETWORK_TIMEOUT;
        // If the network is already up, the condition starts open and block() below returns at
        // once.
        final ConditionVariable waitCV = new ConditionVariable(networkIS_OK(context));
        // opens the wait as soon as the network is back
        BroadcastReceiver networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver re-checks the real state on each connectivity broadcast, because a
                // broadcast can also report a disconnect.
                if (networkIS_OK(context)) waitCV.open();
            }
        };
        // Without a handler argument, onReceive runs on the main thread. If this method is called
        // on the main thread, the receiver cannot fire while blocked and the full timeout elapses.
        context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits at most WAITNETWORK_TIMEOUT (30000 ms) and returns early once opened.
        waitCV.block(timeout);
        // The receiver must be unregistered after the wait whatever the outcome, or it stays
        // registered against the context.
        context.unregisterReceiver(networkReceiver);
        // The state is checked again because block() also returns on timeout, and the network
        // could drop after opening.
        return networkIS_OK(context);
    }

    public static int getConnectionType(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        return 0;
    }

    // check apakah handphone ini ada camera
    public static boolean adaCamera(Context context) {

        boolean hasCamera = false;
        PackageManager packageManager = context.getPackageManager();

        Intent fotoinDong = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        hasCamera = false;
        // Returns true only when the device reports a camera feature and at least one activity can
        // handle ACTION_IMAGE_CAPTURE.
        if (packageManager.hasSystemFeature(
                PackageManager.FEATURE_CAMERA)){

            List<ResolveInfo> list =
                    packageManager.queryIntentActivities(fotoinDong, 0);
            if (list.size() > 0){
                hasCamera = true;
            }
            else{
                hasCamera = false;
            }
        }
        return hasCamera;


    }

    /**
     * The input is trimmed first, and then every character that is not an ASCII letter, digit or
     * dot becomes '-'. For example, " my file_1.pdf " becomes "my-file-1.pdf".
     */
    public static String strNameReplace(String s) {
        // huruf boleh, . boleh, angka boleh, yang lain diganti -
        return s.trim().replaceAll("[[^a-z]&&[^A-Z]&&[^0-9]&&[^.]]", "-");   // replace non huruf, non angka

    }

    /**
     * The input is trimmed, and then every non-digit is removed. For example, "A1 b2-3" becomes
     * "123".
     */
    public static String strNumericOnly(String s) {
        // angka boleh, yang lain dihapus
        return s.trim().replaceAll("[[^0-9]]", "");   // hapus non angka
    }


    public static String randomStr8() {
        // return 8 random number, tapi tidak diawali 000, ka  sering ada 0, dijadikan 5 angka dan dipotong
        String rand;
        // The first number lies in 1..99999 and the second in 7..100000. Both are appended after
        // eight zeros, so at least eight characters exist to cut from.
        rand = "00000000" + Long.toString(1 + Math.round(99998 * Math.random()))
                + Long.toString(7 + Math.round(99993 * Math.random()));
        // This keeps the last 8 digits. For example, 123 and 45678 give "0000000012345678", which
        // becomes "12345678".
        rand = rand.substring(rand.length() - 8);
        return rand;
    }


    public static String randomString4() {
        String rand;

        // The value lies in 1..9999 and is left-padded to 4 digits. For example, 42 gives
        // "000042", which becomes "0042".
        rand = "0000" + Long.toString(1 + Math.round(9998 * Math.random()));

        rand = rand.substring(rand.length() - 4);
        return rand;
    }

    public static String randomString2() {
        String rand;

        // The value lies in 1..99 and is padded to 2 digits. For example, 7 gives "07".
        rand = "00" + Long.toString(1 + Math.round(98 * Math.random()));

        rand = rand.substring(rand.length() - 2);
        return rand;
    }

    /**
     * Maps TelephonyManager network type codes 1..15, as returned by getMobileNetworkType, to
     * display names. Any other code, including 0, yields "0".
     */
    public static String labelNetType(int nettype) {
        String namatype = "0";
        switch (nettype) {
            case 1:
                namatype = "GPRS";
                break;
            case 2:
                namatype = "EDGE";
                break;
            case 3:
                namatype = "UMTS";
                break;
            case 4:
                namatype = "CDMA IS95";
                break;
            case 5:
                namatype = "EVDO Rev.0";
                break;
            case 6:
                namatype = "EVDO Rev.A";
                break;
            case 7:
                namatype = "1xRTT";
                break;
            case 8:
                namatype = "HSDPA";
                break;
            case 9:
                namatype = "HSUPA";
                break;
            case 10:
                namatype = "HSPA";
                break;
            case 11:
                namatype = "IDEN";
                break;
            case 12:
                namatype = "EVDO Rev.B";
                break;
            case 13:
                namatype = "LTE";
                break;
            case 14:
                namatype = "EHRPD";
                break;
            case 15:
                namatype = "HSPAP";
                break;
        }
        return namatype;
    }

    public static String angkaFormat(long angka) {
        // Groups digits in threes using the default locale's separator. For example, 1234567
        // becomes "1,234,567" where the separator is a comma.
        DecimalFormat dcf = new DecimalFormat("#,###,###");
        StringBuffer sb = new StringBuffer();
        dcf.format(angka, sb, new FieldPosition(0));
        return sb.toString();
    }

    /**
     * Sends urlParameters as an x-www-form-urlencoded POST body and returns the whole reply. Any
     * IOException, including HttpURLConnection's exception on an error status when reading the
     * response, is logged and gives "". The connection is always disconnected in finally.
     */
    public static String uploadUrl(String targetURL, String urlParameters) {
        HttpURLConnection connection = null;
        String response = "";
        byte[] bytesUrlParameter = urlParameters.getBytes();
        try {
            //Create connection
            URL url = new URL(targetURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            // The declared length is taken from the same default-charset encoding as the bytes
            // written below, so the header matches the body.
            connection.setRequestProperty("Content-Length", "" +
                    Integer.toString(urlParameters.getBytes().length));
            connection.setRequestProperty("Content-Language", "en-US");

            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            //Send request
            BufferedOutputStream writer = new BufferedOutputStream(connection.getOutputStream());
            writer.write(bytesUrlParameter);
            writer.flush();
            // The body must be written and closed before getInputStream, which sends the request
            // and waits for the reply.
            writer.close();

            //Get Response
            InputStream inputStream = connection.getInputStream();

            BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuilder responseoutput = new StringBuilder();
            // readLine drops line terminators, so a multi-line reply comes back joined with no
            // separators.
            while ((line = rd.readLine()) != null) {
                responseoutput.append(line);
            }
            response = responseoutput.toString();
            rd.close();
            return response;

        } catch (IOException e) {
            Log.e(LOG_TAG, "upload exception" + e.toString());
            return "";
        } finally {

            if (connection != null) {
                connection.disconnect();
            }
        }
    }



    /**
     * Builds len characters drawn uniformly from AB. A length of 0 gives "", and a negative length
     * makes the StringBuilder constructor throw.
     */
    public static String randomString( int len ){
        StringBuilder sb = new StringBuilder( len );
        for( int i = 0; i < len; i++ )
            sb.append( AB.charAt( rnd.nextInt(AB.length()) ) );
        return sb.toString();
    }

    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId requires the READ_PHONE_STATE permission and throws SecurityException
        // without it.
        return telephonyManager.getDeviceId();
    }

    public static int getMobileNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkType();
    }
    public static String checkConnectionType(Context context) {

        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Returns the type name, such as "WIFI" or "MOBILE", which matches
        // Constants.WIFI_CONNECTION and MOBILE_CONNECTION. It returns null when there is no active
        // network and does not check whether that network is connected.
        return networkInfo != null ? networkInfo.getTypeName() : null;
    }

    public static String entityToString(HttpEntity entity) {
        String response;
        try {
            // Only the first line of the body is read, decoded as UTF-8. An empty body returns a
            // real null, while an IOException returns the text "null".
            BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"));
            response=rd.readLine();
            rd.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            response = "null";
            Log.e(Constants.TAG, "IO Exeption - entityToString: "+e.getMessage());
        }

        return response;
    }

    // first 8 characters carry the seed used for the payload
    public static String encrypt(String text){
        String rand = randomStr8();
        // The 8-digit seed always fits in an int, and leading zeros are dropped by parsing.
        // decrypt parses the same 8 characters, so it recovers the same seed.
        return rand + LiteCrypt.b64crypt(text,Integer.valueOf(rand));
    }

    public static String decrypt(String text){
        // A null input returns this marker text, and a bad prefix or a failed decryption returns
        // another marker. Callers therefore get a string back instead of an exception.
        String textresult = "decrypt gagal kosong";
        int randcount = 0;
        if (text != null) {
            try {
                // Text shorter than 8 characters or with a non-numeric prefix throws here and
                // lands in the catch below.
                String ns = text.substring(0, 8);
                randcount = Integer.valueOf(ns);
                textresult = LiteCrypt.cryptb64(text.substring(8), randcount);

            } catch (Exception e) {
                textresult = "data decrypt exception: " + text;
            }
        }
        return textresult;
    }

    static public byte[] getBytesArray(File file) {

        byte[] bytes;
        InputStream is;
        try {

            // Reads the file in 1024-byte blocks into memory. A missing file gives an empty array,
            // and a read error partway through returns the bytes read up to that point.
            byte[] b = new byte[1024];
            int bytesRead;
            is = new FileInputStream(file);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            try {
                while ((bytesRead = is.read(b)) != -1) {
                    bout.write(b, 0, bytesRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            bytes = bout.toByteArray();
        }
        catch(FileNotFoundException e){
            e.printStackTrace();
            bytes = new byte[0];
        }
        return bytes;
    }


    public static String escapeTilda(String str) {
        // Replaces every '~' with '-'. For example, "a~b~c" becomes "a-b-c".
        return str.replace("~", "-");

    }

    /**
     * The context must be able to host a dialog. The only button opens the system location
     * settings, and there is no negative button, so the user closes the dialog by cancelling it.
     */
    public static void showSettingsAlert(final Context context){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle("GPS is settings");

        // Setting Dialog Message
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });

        alertDialog.show();
    }

    public static String getDateString(int date){
        // Pads values below 10 with one leading zero. For example, 7 gives "07" and 12 gives "12".
        return date<10?"0"+date:""+date;
    }

}
