/*
 * Sends a photo file and its Gson-serialised Photo metadata as one multipart POST to photos/note,
 * authorised by the scToken kept in the pfref preferences. Any answer but 401 or 403 also stores
 * the photo, with its file path, through ManagerDB. A 401 or 403 calls autoLogin, which logs in
 * with credentials from the same preferences, saves the new token and server settings, then calls
 * run again on this instance. The nested and outer run share the loggedInAgain and sent flags.
 */
package pl.ralririo.smokterminal.Rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

import pl.ralririo.smokterminal.App.App;
import pl.ralririo.smokterminal.db.ManagerDB;
import pl.ralririo.smokterminal.entity.Config;
import pl.ralririo.smokterminal.entity.Login;
import pl.ralririo.smokterminal.entity.LoginDao;
import pl.ralririo.smokterminal.entity.Photo;
import pl.ralririo.smokterminal.entity.app_info;

/**
 * Uploads one photo file with its JSON metadata as a multipart form. On 401 or 403 it logs in
 * again and repeats the upload, once for each instance.
 */
public final class PostMultipart {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpg");
    /**
     * Static, so all instances share it; only autoLogin sets and reads it, right before use.
     */
    private static SharedPreferences sp;
    private final OkHttpClient client = new OkHttpClient();
    private ManagerDB mdb;
    /**
     * Replaced by every run and autoLogin call; the login and configuration handlers write through
     * whichever editor it holds then, all on the pfref file.
     */
    private SharedPreferences.Editor editor;
    // Set by the first new login, and once the photo has been sent (by the retry, too).
    private boolean loggedInAgain;
    private boolean sent;


    /**
     * Blocks the calling thread on execute(), so Android forbids calling this from the main
     * thread. Any non-2xx status ends in an IOException, unless the retry after a new login sent
     * the photo.
     */
    public void run(final File file, final Context context, Photo photo) throws Exception {
        // The same pfref file that autoLogin writes the new scToken into, so the retry picks the
        // new token up here.
        SharedPreferences sharedPreferences = context.getSharedPreferences("pfref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        Gson gson = new GsonBuilder()
                .create();

        mdb = ManagerDB.getInstance(context.getApplicationContext(), "name");
        // The Photo is serialised as it stands; setPath below runs only after the answer, so it
        // cannot change this request's metadata.
        String json = gson.toJson(photo);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("photos", file.getName(),
                        RequestBody.create(MEDIA_TYPE_JPEG, file))
                .addFormDataPart("metadata", json, RequestBody.create(JSON, json))
                .build();

        // With no stored token the header is just "SCToken ". The URL is Const.API_URL followed by
        // photos/note.
        Request request = new Request.Builder()
                .header("Authorization", "SCToken " + sharedPreferences.getString("scToken", ""))
                .url(RestClient.getAbsoluteUrl("photos/note"))
                .post(requestBody)
                .build();
        // try-with-resources closes the response after the body is read. A network failure makes
        // execute() throw IOException out of run, before any branch below.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                Log.e("succsecc ", " succsecc");
            }

            // Rejected session: log in again and retry the upload
            if (response.code() == 403) {
                autoLogin(context, file, photo);
            } else if (response.code() == 401) {
                autoLogin(context, file, photo);
            } else {
                // Every code other than 401 and 403 lands here, successes and errors alike; with
                // 500, for example, the photo is stored and the check below then throws.
                photo.setPath(file.getAbsolutePath());
                mdb.insertPhoto(photo);
                Log.e("semd", mdb.getPhotoToSend().size() + " ");
            }

            // This runs after the branch above, so a 401 or 403 throws here unless the re-login's
            // retry has sent the photo.
            if (!response.isSuccessful() && !sent) throw new IOException("Unexpected code " + response);
            sent = true;
            Log.e("succsess ", response.body().string() + "   " + response.isSuccessful() + " " + response.code());
        }
    }

    /**
     * Wraps the JSON as a UTF-8 StringEntity; if that throws, the trace is printed and null is
     * returned.
     */
    protected StringEntity getEntity(String json) {
        StringEntity entity = null;
        try {
            entity = new StringEntity(json, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Its body past the guard runs once per instance. With asynchronic false, login and
     * getConfiguration go through RestClient's SyncHttpClient, which blocks this thread, so the
     * nested run ends before autoLogin returns and the outer run can see sent.
     */
    private void autoLogin(final Context context, final File file, final Photo photo) {
        // A server that refuses the upload after a new login ends it with its error.
        if (loggedInAgain) {
            return;
        }
        loggedInAgain = true;
        sp = context.getSharedPreferences("pfref", Context.MODE_PRIVATE);
        editor = sp.edit();
        LoginDao loginDao = new LoginDao();
        app_info app_info = new app_info();
        // Values go in as stored; RestClient.login MD5-hashes the password and device id before
        // sending.
        loginDao.setSecure_password(sp.getString("pass", ""));
        loginDao.setCompany(sp.getString("firm", ""));
        loginDao.setUser(sp.getString("login", ""));
        loginDao.setSecure_device_id(sp.getString("imei", ""));
        app_info.setOs("ANDROID " + Build.VERSION.RELEASE);
        if (!StringUtils.isEmpty(sp.getString("ver", ""))) {
            app_info.setVer(sp.getString("ver", ""));
        }
        if (!StringUtils.isEmpty(sp.getString("lang", ""))) {
            app_info.setLang(sp.getString("lang", ""));
        }
        loginDao.setApp_info(app_info);

        App.getRestClient().login(loginDao, false, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    Log.e("res", "login response received");
                    Login login = new Login();
                    try {
                        // An answer that cannot be read stores no token and sends nothing again.
                        login = App.getLoginAdapter().fromJson(new String(responseBody, "UTF-8"));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // apply() updates the in-memory preferences at once, so Session.getToken in
                    // the next call already returns this token.
                    editor.putString("scToken", login.getSctoken());
                    editor.apply();
                    App.getRestClient().getConfiguration(Session.getToken(context), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            try {
                                // If this parse throws, no settings are stored, yet the ETag is
                                // saved and the upload still retried.
                                Config config = App.getConfigAdapter().fromJson(new String(responseBody, "UTF-8"));
                                editor.putInt("width", config.getMax_photo_width());
                                editor.putInt("photo_dist", config.getApproval_max_distance());
                                editor.putInt("note_dist", config.getNote_max_distance());
                                editor.apply();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            for (Header header : headers) {
                                if (header.getName().equalsIgnoreCase("ETag")) {
                                    editor.putString("etag", header.getValue());
                                    editor.apply();
                                }
                            }
                            try {
                                // Retries the whole upload with the new token. Another 401 or 403
                                // ends it, as autoLogin runs once.
                                run(file, context, photo);
                            } catch (Exception e) {
                                // A failing retry is only printed here; the outer run, finding
                                // sent false, throws its own IOException.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // The new token is already saved, but no retry runs, so the outer run
                            // throws.
                            Log.e("onFailure ", " " + statusCode);
                        }

                    }, false);

                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Nothing is stored and no retry runs; the outer run throws for the original 401
                // or 403.
                Log.e("errer", "error");
            }

        });
    }


}
