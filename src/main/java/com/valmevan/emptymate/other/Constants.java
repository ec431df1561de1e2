/*
 * Collects app-wide constants: a log tag, the network wait timeout, notification ids, record type
 * codes, chunk sizes, a timestamp format, cache directory paths and server endpoints. Every field
 * gets its value when the class first loads. minTime, minDistance and DirMaster are the only
 * non-final fields. The four path constants copy DirMaster at load, so reassigning DirMaster later
 * does not move them.
 */
package com.valmevan.emptymate.other;

import android.annotation.SuppressLint;

import com.valmevan.emptymate.MainActivity;

import java.text.SimpleDateFormat;

public class Constants {
    public static final String TAG = "FIELDAPP";

    public static final int WAITNETWORK_TIMEOUT = 30000;
    public static final int notifProgress = 1;
    public static final int notifMessage = 2;

    // data type codes
    public static final String DATATYPE_VERSION = "01";
    /**
     * Each code is a three-letter prefix plus DATATYPE_VERSION, so this one is "TDC01". Changing
     * the version changes all three codes at once.
     */
    public static final String DATATYPE_TEXT = "TDC"+DATATYPE_VERSION;
    public static final String DATATYPE_CHUNK = "IMC"+DATATYPE_VERSION;
    public static final String DATATYPE_FIN = "FIN"+DATATYPE_VERSION;
    public static final String FILETYPE_PASFOTO = "PasFoto";
    public static final String FILETYPE_CV = "CV";
    public static final String FILETYPE_KTP = "KTP";

    public static final String WIFI_CONNECTION = "WIFI";
    public static final String MOBILE_CONNECTION = "MOBILE";

    public static long minTime = 2*60*1000; // 2 menit
    public static float minDistance = 10; // meter
    public static final int FILESIZE_20M = 2048000;
    /**
     * Chunk sizes are in bytes and counted in units of 1024, so 10K is 10 × 1024 = 10240.
     */
    public static final int ChunkSize_10K = 10240; //10k
    public static final int ChunkSize_20K = 20480; //20k
    public static final int ChunkSize_30K = 30720; //30k
    public static final int ChunkSize_50K = 51200; //50k
    public static final int ChunkSize_100K = 102400; //100k
    public static final int ChunkSize_150K = 153600; //150k

    /**
     * Formats a time as 14 digits, from year down to seconds, with no separators.
     */
    @SuppressLint("SimpleDateFormat")
    public final static SimpleDateFormat DATELONGFORMAT = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * This is evaluated during class initialization, so MainActivity.context must already be set
     * when Constants is first initialized. A null context here throws ExceptionInInitializerError.
     */
    public static String DirMaster = MainActivity.context.getExternalCacheDir() + "/FieldAppMaster/";

    public static final String pathPasFoto = DirMaster+"imagePasFoto/";
    public static final String pathFotoKTP = DirMaster+"imageFotoKTP/";
    public static final String pathFileCV = DirMaster+"fileCV/";
    public static final String pathTemp = DirMaster+"temp/";

     /**
      * The host can be overridden with the upload.host system property. Both upload URLs read that
      * property, so they share one host.
      */
     public static final String urlUpload = System.getProperty("upload.host", "https://im.fieldapp.example") + "/MobileApps/GetTeks01.php";
     public static final String urlUploadFile = System.getProperty("upload.host", "https://im.fieldapp.example") + "/MobileApps/GetFile01.php";
    public static final String urlcheckIP = System.getProperty("checkip.url", "http://www.checkip.org");
}
