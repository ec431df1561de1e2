/*
 * Uploads one stored registration form to a server in the background, resuming where an earlier
 * run stopped. The static sendingDataChunk starts the service with an ID. onHandleIntent hands
 * that ID to sendingData, which holds a partial wake lock, looks up the form and branches on its
 * send status. A "pending" form first sends its text fields as one encrypted REG post, then moves
 * on to its files; an "onprogress" form sends only its files. Each file is base64-encoded and
 * split into chunks whose size depends on the connection type; each chunk is posted under FAS and
 * must be echoed back, and a FIN message then closes the file. Database flags move the form from
 * pending to onprogress to complete, and mark each file as sent, so later runs skip finished work.
 */
package com.valmevan.emptymate.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.edw.LiteCrypt;
import com.valmevan.emptymate.R;
import com.valmevan.emptymate.model.Formulir;
import com.valmevan.emptymate.other.Constants;
import com.valmevan.emptymate.other.FileUtil;
import com.valmevan.emptymate.other.GlobalVars;
import com.valmevan.emptymate.other.Util;
import com.valmevan.emptymate.sqlite.DatabaseHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class SendingService extends IntentService {
	/**
	 * onHandleIntent ignores any intent whose action differs from this one.
	 */
	private static final String ACTION_SENDCHUNK = "SendingChunk";
	private static final String EXTRA_NIKID = "NIKID";
	private static final String WAKELOCK_TAG = "MyWakelockTag";
	/**
	 * Maximum attempts for the text post and for each single chunk; with waitTime this allows up
	 * to about 150 seconds of sleeping per request.
	 */
	static final int iterateMax = 30;

    private DatabaseHelper db;
	/**
	 * A new lock is created for every handled intent and set to null on release, so the same
	 * object is never acquired twice.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Assigned in onHandleIntent; the notification methods use it without a null check, so they
	 * must only run after that assignment.
	 */
	static NotificationManager mNotifyMgr;
	static final int waitTime = 5000; //5 second
    /**
     * Only a default; sendingData overwrites it with getSizeChunk once a form is found, and every
     * file in that run uses that value.
     */
    int chunkSize = Constants.ChunkSize_30K;

	public SendingService() {
		super("SendingService");
	}

	/**
	 * The ID travels as an extra and becomes the key for db.getFormulir; IntentService queues such
	 * intents and handles them one at a time on its worker thread.
	 */
	public static void sendingDataChunk(Context context, String nikID) {
		Intent intent = new Intent(context, SendingService.class);
		intent.setAction(ACTION_SENDCHUNK);
		intent.putExtra(EXTRA_NIKID, nikID);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);

		// The wake lock is built before the null check, but only sendingData acquires it.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_TAG);
		mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (intent != null) {
			db = new DatabaseHelper(getBaseContext());
			final String action = intent.getAction();

			 // Intents with other actions end here without touching the network.
			 if (ACTION_SENDCHUNK.equals(action)) {
				final String nikID = intent.getStringExtra(EXTRA_NIKID);
				sendingData(nikID);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The wake lock is held for the whole run, and releaseWakelock at the end runs on every
	 * branch, including no network and a missing form.
	 */
	private void sendingData(String nikID){
		runWakelock();
		if (Util.networkIS_OK(getBaseContext())) {
			Formulir fm = db.getFormulir(nikID);
			if (fm != null) {
				showNotifProgress();
                // The size is read once per run from the connection as it is at this moment.
                chunkSize = getSizeChunk();
				/**
				 * TEXT DATA
				 */
				String action = fm.getSendStatus();
				// A pending form must get its text accepted first, because only that success moves
				// the status to onprogress and lets the files go.
				if(action.equals("pending")){
					if(sendingText(fm)){
						sendingChunk(fm);
					}else{
						Log.d("PERINDO", "formulir "+fm.getIDFormulir() + " gagal");
                        showNotifMessage("Pengiriman gagal");
					}
					Log.d("PERINDO", "SENDSTATUS_PENDING");
				}else if(action.equals("onprogress")){
					/**
					 * GAMBAR
					 */
					sendingChunk(fm);
					Log.d("PERINDO", "SENDSTATUS_ONPROGRESS");
				}else{
					Log.d("PERINDO", "completed");
				}
				// The progress notification is cleared whatever the outcome; the result message
				// uses another ID and stays visible.
				dismissNotifProgress();
			}else{
				Log.d("PERINDO", "datanya kosong: "+nikID);
			}
		}else{
			Log.d("PERINDO", "ga ada internet");
		}
		releaseWakelock();
	}


	/**
	 * Fills in the public IP and the global GPS fields, then posts "version~text~data" encrypted.
	 * It retries until the decrypted reply is exactly "OK", and returns true only in that case.
	 */
	private boolean sendingText(Formulir fm){
		fm.setIPAddress(getPublicIP());
		fm.setLocLong(GlobalVars.gpsLong);
		fm.setLocLat(GlobalVars.gpsLat);
		String paramdata = Util.encrypt(Constants.DATATYPE_VERSION + "~"
				+ Constants.DATATYPE_TEXT + "~"
				+ fm.getFormatDataBaru());
        Log.d("PERINDO", "data param: " + fm.getFormatDataBaru());

		int iterate = 0;
		boolean success = false;
		Log.d("PERINDO", "kirim formulir: "+paramdata);
		// When the network check returns false, the loop exits and the method returns false.
		while(Util.waitingforNetworktobeOK(getBaseContext())) {
			String response = Util.decrypt(makePostRequestREG(paramdata));
			Log.d("PERINDO", "response data(text): " + response);

			iterate++;
			// The pause follows every non-OK reply, including the last one, so a run that fails 30
			// times also sleeps 30 times.
			if (!response.equals("OK")) {
				try {
					Thread.sleep(waitTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Example: 30 replies other than OK in a row bring iterate to 30, and the method
			// returns false.
			if (response.equals("OK") || (iterate >= iterateMax)) {
				if("OK".equals(response)) {
					// Marking the form onprogress makes any later run skip the text and go
					// straight to the files.
					db.updateFlagFormulirRecord(fm.getIDFormulir(), "onprogress");
					Log.d("PERINDO", "Kirim formulir text berhasil");
					success = true;
				}
				return success;
			}
		}
		Log.d("PERINDO", "network is not available now");
		// This release and the one at the end of sendingData can both run; releaseWakelock handles
		// the second call because it null-checks the field.
		releaseWakelock();
		return success;
	}

	/**
	 * Each of the three files is sent only when it exists and its flag reads "notsent". A failed
	 * file does not stop the later ones, and the form becomes complete only when all three flags
	 * are true.
	 */
	private void sendingChunk(Formulir fm){
        File cv = fm.getFileCV();
        File ktp = fm.getFotoKTP();
        File passfoto = fm.getPasFoto();
		// The flags start true, so an absent or already sent file never blocks completion.
		boolean cvSent = true, pasfotoSent = true;
		boolean ktpSent = true;
		if (cv != null) {
			if (fm.getCvsent().equals("notsent")) {
				cvSent = sendingChunkData(fm, cv, "CV");
				if (cvSent) {
					Log.d("PERINDO", "Success file cv");
					// The per-file flag lets a later onprogress run skip files the server already
					// accepted.
					db.updateFlagDataRecord(fm.getIDFormulir(), "CV", "sent");
				}else{
					Log.d("PERINDO", "Gagal file cv");
				}
			}
		}

		if (ktp != null) {
			if (fm.getKtpsent().equals("notsent")) {
				ktpSent = sendingChunkData(fm, ktp, "KTP");
				if (ktpSent) {
					Log.d("PERINDO", "Success file ktp");
					db.updateFlagDataRecord(fm.getIDFormulir(), "KTP", "sent");
				}else{
					Log.d("PERINDO", "Gagal file ktp");
				}
			}
		}


		if (passfoto != null) {
			if (fm.getPasfotosent().equals("notsent")) {
				pasfotoSent = sendingChunkData(fm, passfoto, "PasFoto");
				if (pasfotoSent) {
					Log.d("PERINDO", "Success file foto");
					db.updateFlagDataRecord(fm.getIDFormulir(), "PasFoto", "sent");
				}else{
					Log.d("PERINDO", "Gagal file foto");
				}
			}
		}



		if (cvSent && pasfotoSent && ktpSent) {
			boolean res = db.updateFlagFormulirRecord(fm.getIDFormulir(), "complete");
			Log.d("PERINDO", "data selesai di eksekusi, data set complete :" + res);
            showNotifMessage("Pengiriman berhasil");
		}else{
			Log.d("PERINDO", "gagal uplaod");
            showNotifMessage("Pengiriman gagal");
		}
	}

	/**
	 * Returns true only if every chunk got its matching echo and the FIN message got "noted". The
	 * first chunk that fails stops all further chunks.
	 */
	public boolean sendingChunkData(Formulir fm, File filechunk, String fileTipe) {
        byte[] bytesFile = FileUtil.getBytes(filechunk);
        String stringBase64 = LiteCrypt.base64enc(bytesFile);
        byte[] base64 = stringBase64.getBytes();

		int sisa = 0;
		int totalLength = 0;
		int chunkes = 0;
		int chunkspart = 1;
		boolean chunkedSending = true;

        totalLength = base64.length;

        //----------------calculate number of chunks=chunkes-----------------//
        sisa = totalLength%chunkSize;
        // Example with a chunkSize of 30000: a length of 70000 gives sisa 10000 and chunkes
        // 60000/30000+1 = 3, while a length of 60000 gives sisa 0 and chunkes 2.
        chunkes = ((totalLength-sisa)/chunkSize)+(sisa==0?0:1);

        int bufferSize = chunkSize;
        InputStream inputStream = new ByteArrayInputStream(base64);
        int amount = base64.length;
        byte[] bytes = new byte[bufferSize];
        //----------loop if something buffer is remaining-------//
        while(amount > 0 && chunkedSending){
            int toread = 0;
            if(amount > bufferSize){
                toread = bufferSize;
            }else{
                toread = amount;
            }
            int towrite = 0;
            try {
                towrite = inputStream.read(bytes, 0, toread);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(towrite>0){ //Minimum towrite must be >= 1
                // The copy trims the reused buffer, so a shorter last chunk carries no leftover
                // bytes from the chunk before it.
                byte[] byteSend = Arrays.copyOfRange(bytes, 0, towrite);

                String crc_chunk = FileUtil.getCRC32(byteSend);
                // For example "002_of_003"; the same text is sent and must come back in the NOC
                // field.
                String chunkOfTotal = getNameChunkNumber(chunkspart)+"_of_"+getNameChunkNumber(chunkes);

                String nik = fm.getNik();
                String IDFormulir = fm.getIDFormulir();
                String filename = Util.escapeTilda(filechunk.getName());
                String filechunkname = fileTipe+"-"+nik+"-"+fm.getDatetime()+"-"+getNameChunkNumber(chunkspart)+".bin";
                String filechunklength = String.valueOf(byteSend.length);
                // Base64 text is ASCII, so this String has one character per byte, and
                // check_responseFile can compare its length with the server's count.
                String stream = new String(byteSend);
                String imei = fm.getIMEI();
                String datetime = fm.getDatetime();

                // The fields are joined with '~' and the chunk data comes last; the base64
                // alphabet has no '~', so the data cannot break the split.
                String paramplaintext = Constants.DATATYPE_VERSION + "~"
                                        + Constants.DATATYPE_CHUNK + "~"
                                        + IDFormulir + "~"
                                        + imei + "~"
                                        + datetime + "~"
                                        + nik + "~"
                                        + filename + "~"
                                        + fileTipe + "~"
                                        + filechunkname + "~"
                                        + filechunklength + "~"
                                        + crc_chunk + "~"
                                        + chunkOfTotal + "~"
                                        + stream;

                //Trying to get return packet
                String response;
                int iterate = 0;

                // The retry loop ends on network loss (chunkedSending false), on a matching echo,
                // or after iterateMax attempts. In the last case chunkedSending is still false
                // from the final check, so the outer loop stops too.
                while(true) {
                    //-------- Internet checking --------//
                    if (!Util.waitingforNetworktobeOK(getBaseContext())) {
                        Log.d("PERINDO", "network is not available now");
                        chunkedSending = false;
                        break;
                    }

                    //-------- ! Checking Chunk Response from Server ! --------//
                    String dataFAS = Util.encrypt(paramplaintext);
                    String responsefas = makePostRequestFAS(dataFAS);
                    response = Util.decrypt(responsefas);
                    chunkedSending = check_responseFile(stream, chunkOfTotal, crc_chunk, response);
                    Log.d("PERINDO", fileTipe+" ke-"+chunkspart+" coba ke-"+(iterate+1)+" : "+response+"::"+chunkedSending);
                    if (chunkedSending) {
                        break;
                    }

                    //-------- Checking Internet, until something problem occured or success --------//
                    try {
                        Thread.sleep(waitTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    iterate++;
                    if (iterate >= iterateMax) {
                        break;
                    }

                }

                // amount shrinks only after the retries for this chunk have finished.
                amount -= towrite;
            }
			chunkspart++;
		}
		String paramfin = "init";
		if (chunkedSending) {
			if(fileTipe.equals("CV")){
                // The FIN message is built from the original file (its raw size and CRC, not those
                // of the base64), plus the chunk count.
                paramfin = formatFIN(fm, fm.getFileCV(), fileTipe, chunkes);
			}
            if(fileTipe.equals("KTP")){
                paramfin = formatFIN(fm, fm.getFotoKTP(), fileTipe, chunkes);
            }
            if(fileTipe.equals("PasFoto")) {
                paramfin = formatFIN(fm, fm.getPasFoto(), fileTipe, chunkes);
            }
			String dataFIN = Util.encrypt(paramfin);
			String responsefin = makePostRequestFAS(dataFIN);
			Log.d("PERINDO", "response FIN "+fileTipe+" : " + Util.decrypt(responsefin));

            // Any decrypted reply other than "noted" turns the whole file into a failure, even
            // when every chunk was accepted.
            if(!"noted".equals(Util.decrypt(responsefin))){
                chunkedSending = false;
            }
		}
		return chunkedSending;
	}

	/**
	 * Sends one encrypted form field named FAS to the file-upload URL and returns the body text.
	 * If the request throws, it returns its placeholder initial value.
	 */
	private String makePostRequestFAS(String param){
		String url = Constants.urlUploadFile;
		String responseString = "responseString kosong";
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("FAS", param));
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
			Log.e("PERINDO", "makePostRequestFAS Err: UnsupportedEncodingException");
			e.printStackTrace();
		}
		try {
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			responseString = Util.entityToString(entity);

		} catch (ClientProtocolException e) {
			Log.e("PERINDO", "makePostRequest Error: ClientProtocolException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("PERINDO", "makePostRequestFAS Error: IOException");
			e.printStackTrace();
		}
		// A new client is made for every call and shut down after it, so no connection is reused
		// between chunks.
		httpClient.getConnectionManager().shutdown();

        return responseString;
	}


	/**
	 * Works like makePostRequestFAS but posts the field REG to urlUpload; only sendingText uses
	 * it.
	 */
	private String makePostRequestREG(String param) {
		String url = Constants.urlUpload;
		String responseString = "responseString kosong";
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("REG", param));

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
			Log.e("PERINDO", "makePostRequest Error: UnsupportedEncodingException");
			e.printStackTrace();
		}

		try {
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			responseString = Util.entityToString(entity);

		} catch (ClientProtocolException e) {
			Log.e("PERINDO", "makePostRequest Error: ClientProtocolException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("PERINDO", "makePostRequest Error: IOException");
			e.printStackTrace();
		}
		httpClient.getConnectionManager().shutdown();

		return responseString;
	}

	/**
	 * Builds the closing record for a file: form ID, IMEI, device time, NIK, escaped name, type,
	 * size in bytes, CRC of the raw file and chunk count.
	 */
	private String formatFIN(Formulir fm, File file, String filetipe, int size_chunk) {
		String ID = fm.getIDFormulir();
		String IMEI = fm.getIMEI();
		String DtDevice = fm.getDatetime();
		String Filename = Util.escapeTilda(file.getName());
		String FileSize = String.valueOf(file.length());
		String CRC = FileUtil.getCRC32(FileUtil.getBytes(file));
		// The fields are joined with '~', which is why filenames go through escapeTilda.
		return Constants.DATATYPE_VERSION + "~" + Constants.DATATYPE_FIN + "~" + ID + "~" + IMEI + "~" + DtDevice + "~" + fm.getNik() + "~" + Filename + "~" + filetipe + "~" + FileSize + "~" + CRC + "~" + size_chunk;
	}
	
	/**
	 * Example: a 40000-character chunk "001_of_003" with CRC c must get back
	 * "<DATATYPE_CHUNK>=40000~NOC=001_of_003~CRC=c", compared without regard to case.
	 */
	private boolean check_responseFile(String stream, String chunkOfTotal, String crc, String response){
		String imcStr = Constants.DATATYPE_CHUNK+"="+stream.length();
        String nocStr = "NOC="+chunkOfTotal;
        String crcStr = "CRC="+crc;
        String compareStr = imcStr+"~"+nocStr+"~"+crcStr;
        return compareStr.equalsIgnoreCase(response);
	}

	/**
	 * Reads the page from urlcheckIP and takes the span text of the first h1 inside the element
	 * with id "yourip". If that element or h1 is missing, the null dereference is caught and the
	 * string "null" is returned.
	 */
	private String getPublicIP() {
        String ip;
		try {
            Document dc = Jsoup.connect(Constants.urlcheckIP).get();
            Element element = dc.getElementById("yourip");
			ip = element.select("h1").first().select("span").text();
			Log.d("PERINDO", "IP Address: "+ip);
		} catch (IOException e) {
			e.printStackTrace();
            ip = "null";
            Log.d("PERINDO", "getPublicIP: IO Exception");
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            ip = "null";
            Log.d("PERINDO", "IP Address: null");
        }

        return ip;
    }

	private void runWakelock(){
		// The lock is acquired without a timeout, so it stays held until releaseWakelock runs.
		wakeLock.acquire();
		Log.d("PERINDO", "Wakelock running...");
	}

	private void releaseWakelock(){
		if (wakeLock != null) {
            if (wakeLock.isHeld()) wakeLock.release();
			wakeLock = null;
		}
		Log.d("PERINDO", "Wakelock release");
	}

	/**
	 * Mobile types are mapped one by one, and mobile types not listed keep the 30K start value.
	 * Any connection type other than mobile gets 50K.
	 */
	private int getSizeChunk(){
		int size = Constants.ChunkSize_30K;
		String conType = Util.checkConnectionType(getBaseContext());
		if(Constants.MOBILE_CONNECTION.equals(conType)) {
			int netType = Util.getMobileNetworkType(getBaseContext());
			switch (netType) {
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					size = Constants.ChunkSize_30K;
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					size = Constants.ChunkSize_30K;
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					size = Constants.ChunkSize_30K;
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					size = Constants.ChunkSize_100K;
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					size = Constants.ChunkSize_30K;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					size = Constants.ChunkSize_100K;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					size = Constants.ChunkSize_100K;
					break;
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					size = Constants.ChunkSize_30K;
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					size = Constants.ChunkSize_50K;
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					size = Constants.ChunkSize_100K;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					size = Constants.ChunkSize_100K;
					break;
				case TelephonyManager.NETWORK_TYPE_IDEN:
					size = Constants.ChunkSize_30K;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					size = Constants.ChunkSize_100K;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					size = Constants.ChunkSize_100K;
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					size = Constants.ChunkSize_50K;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					size = Constants.ChunkSize_50K;
					break;
			}
		}else{
			size = Constants.ChunkSize_50K;
		}
		return size;
	}

	/**
	 * Pads to three digits, so 7 gives "007", 42 gives "042" and 123 gives "123". Above 999 the
	 * width grows, so names keep one width only up to 999 chunks.
	 */
	private String getNameChunkNumber(int chunkNumber){
		String partOfChunk;
		if(chunkNumber < 10){
			partOfChunk = "00"+chunkNumber;
		}else if(chunkNumber < 100){
			partOfChunk = "0"+chunkNumber;
		}else{
			partOfChunk = ""+chunkNumber;
		}

		return partOfChunk;
	}

    /**
     * Uses the static manager, so it must run after onHandleIntent has set mNotifyMgr.
     */
    public void showNotifProgress(){
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.perindo3_19);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(icon)
                        .setContentTitle("Formulir pendaftaran")
                        .setContentText("Mengirim...");
        // notifProgress belongs to the progress notification and is cancelled in
        // dismissNotifProgress. notifMessage belongs to the result message.
        mNotifyMgr.notify(Constants.notifProgress, mBuilder.build());
    }

    public void dismissNotifProgress(){
        if(mNotifyMgr!=null) mNotifyMgr.cancel(Constants.notifProgress);
        Log.d("PERINDO", "notif progress dismiss");
    }

    /**
     * Posting under notifMessage replaces the previous result message rather than adding a new
     * one.
     */
    public void showNotifMessage(String message){
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.perindo3_19);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(icon)
                        .setContentTitle("Formulir Pendaftaran")
                        .setContentText(message);
        mNotifyMgr.notify(Constants.notifMessage, mBuilder.build());
    }

}
