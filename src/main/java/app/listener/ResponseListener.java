package app.listener;

import app.error.ResponseException;

import org.json.JSONObject;

/**
 * Listener used to return data or error.
 */
public interface ResponseListener {

    /**
     * Receives the parsed body; failures go to onError instead.
     */
    void onResponse(JSONObject response);

    void onError(ResponseException e);

}
