/*
 * Handles the asynchronous HTTP reply to the logout request that NewMainActivity's logout dialog
 * sends. It keeps the activity that created it, and neither callback acts on the reply.
 */
package pl.ralririo.smokterminal.Activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class LogoutResponseHandler extends AsyncHttpResponseHandler {
    final NewMainActivity activity;

    LogoutResponseHandler(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

    }

}
