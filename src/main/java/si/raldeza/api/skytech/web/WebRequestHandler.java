package si.raldeza.api.skytech.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import si.raldeza.api.skytech.R;
import si.raldeza.api.skytech.db.DBHelper;
import si.raldeza.api.skytech.entitete.Postaja;
import si.raldeza.api.skytech.requestParser.JsonParser;
import si.raldeza.api.skytech.requestParser.ParserResponse;
import si.raldeza.api.skytech.util.Constants;
import si.raldeza.api.skytech.util.Utils;

/**
 * Downloads the station list with its readings and stores both. The download runs off the main
 * thread; the callback always runs on the main thread, after any failure has been shown.
 */
public class WebRequestHandler {

    /**
     * System property that points the app at another server, such as the stand-in in stubs/.
     */
    public static final String BASE_URL_PROPERTY = "skytech.base.url";

    /**
     * Failures are shown in a Snackbar on view; with a null view nothing is shown.
     */
    public void refreshData(final Context context, final View view, final WebHandlerCallback callback) {
        if (!Utils.isNetworkAvailable(context)) {
            showMessage(view, R.string.error_no_network);
            callback.onComplete();
            return;
        }

        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean downloaded = download(context);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!downloaded) {
                            showMessage(view, R.string.error_download);
                        }
                        callback.onComplete();
                    }
                });
            }
        }, "WebRequestHandler").start();
    }

    /**
     * The answer is parsed in full before anything is stored, so a failed download leaves the
     * stored data as they were.
     */
    private boolean download(Context context) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(System.getProperty(BASE_URL_PROPERTY, Constants.BASE_URL) + "?"
                    + Constants.BASE_PARAMETER + "=" + Constants.PARAMETER_SEZNAM_POSTAJ);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(Constants.REQUEST_TIMEOUT);
            connection.setReadTimeout(Constants.REQUEST_TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("WebRequestHandler", "HTTP " + connection.getResponseCode());
                return false;
            }
            ParserResponse response = new JsonParser().parseData(readBody(connection.getInputStream()));
            store(context, response);
            return true;
        } catch (Exception e) {
            Log.e("WebRequestHandler", "Download failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Stores the stations and replaces each one's readings with the new ones. Downloads that end
     * together store one after the other.
     */
    private static synchronized void store(Context context, ParserResponse response) {
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.open();
        dbHelper.shraniSeznamPostaj(response.getPostajaList());
        for (Postaja postaja : response.getPostajaList()) {
            dbHelper.deletePodatkeOPostaji(postaja.getHashid());
        }
        dbHelper.shraniPodatke(response.getPodatekList());
        dbHelper.close();
    }

    private String readBody(InputStream inputStream) {
        try (Scanner scanner = new Scanner(inputStream, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    private void showMessage(View view, int messageId) {
        if (view != null) {
            Snackbar.make(view, messageId, Snackbar.LENGTH_LONG).show();
        }
    }
}
