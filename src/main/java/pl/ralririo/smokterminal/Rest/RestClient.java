/*
 * Wraps the REST session and configuration calls in two loopj clients, one asynchronous and one
 * that blocks its caller, both with a 7-second timeout and an Accept: application/json header.
 * Every method builds its URL with getAbsoluteUrl. Where a method takes an asynchronic flag it
 * picks the client; delete always uses the asynchronous one. Login bodies are JSON with the
 * password and device id MD5-hashed; logout and configuration send the token in an SCToken
 * Authorization header.
 */
package pl.ralririo.smokterminal.Rest;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import org.json.JSONException;
import org.json.JSONObject;

import pl.ralririo.smokterminal.Utils.HashUtil;
import pl.ralririo.smokterminal.entity.LoginDao;

public class RestClient {

    AsyncHttpClient client;
    SyncHttpClient syncHttpClient;
    /**
     * Passed to every post, get and delete call.
     */
    Context context;

    public RestClient(Context context) {
        this.context = context;
        client = new AsyncHttpClient();
        syncHttpClient = new SyncHttpClient();
        // 1000 * 7 milliseconds, that is 7 seconds, for each client.
        client.setTimeout(1000 * 7);
        syncHttpClient.setTimeout(1000 * 7);
        client.addHeader("Accept", "application/json");
        syncHttpClient.addHeader("Accept", "application/json");
    }

    /**
     * Plain concatenation: "sessions" becomes API_URL followed by "sessions", so relativeUrl
     * should not start with a slash.
     */
    public static String getAbsoluteUrl(String relativeUrl) {
        return Const.API_URL + relativeUrl;
    }

    /**
     * Hashes pass and device with HashUtil.md5 here, so callers pass them unhashed. A
     * JSONException from put is printed and no request is sent.
     */
    public void login(String company, String username, String pass, String device, boolean asynchronic, AsyncHttpResponseHandler responseHandler){
        JSONObject data = new JSONObject();

        try {
            data.put("company", company);
            data.put("user", username);
            data.put("secure_password", HashUtil.md5(pass));
            data.put("secure_device_id", HashUtil.md5(device));

            if(asynchronic){
                client.post(context, getAbsoluteUrl("sessions"), this.getEntity(data), "application/json", responseHandler);
            }
            else{
                syncHttpClient.post(context, getAbsoluteUrl("sessions"), this.getEntity(data), "application/json", responseHandler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the caller's LoginDao: its device id and password are replaced by their MD5 hashes,
     * so passing the same object twice hashes them twice.
     */
    public void login(LoginDao loginDao, boolean asynchronic, AsyncHttpResponseHandler responseHandler){
        loginDao.setSecure_device_id(HashUtil.md5(loginDao.getSecure_device_id()));
        loginDao.setSecure_password(HashUtil.md5(loginDao.getSecure_password()));

        Gson gson = new Gson();
        String data = gson.toJson(loginDao);


        if(asynchronic){
            client.post(context, getAbsoluteUrl("sessions"), this.getEntityFromString(data), "application/json", responseHandler);
        }
        else{
            syncHttpClient.post(context, getAbsoluteUrl("sessions"), this.getEntityFromString(data), "application/json", responseHandler);
        }
    }

    /**
     * Always asynchronous, through delete on the sessions path.
     */
    public void logout(String token, AsyncHttpResponseHandler responseHandler){
        BasicHeader[] headers = new BasicHeader[] {new BasicHeader("Authorization", "SCToken " + token)};
        this.delete("sessions", headers, null, responseHandler);
    }

    public void getConfiguration(String token, AsyncHttpResponseHandler responseHandler, boolean asynchronic) {
        BasicHeader[] h = new BasicHeader[]{new BasicHeader("Authorization", "SCToken " + token)};
        if (asynchronic) {
            client.get(context, getAbsoluteUrl("devices/configuration"), h, null, responseHandler);
        } else {
            syncHttpClient.get(context, getAbsoluteUrl("devices/configuration"), h, null, responseHandler);
        }
    }

    /**
     * Uses the asynchronous client only; params may be null, as logout passes.
     */
    protected void delete(String url, BasicHeader[] headers, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.delete(context, getAbsoluteUrl(url), headers, params, responseHandler);
    }

    /**
     * Both entity helpers print the trace and return null when StringEntity construction throws,
     * and that null is then handed to post.
     */
    private StringEntity getEntity(JSONObject jsonObject){
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonObject.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }
    private StringEntity getEntityFromString(String json){
        StringEntity entity = null;
        try {
            entity = new StringEntity(json, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

}
