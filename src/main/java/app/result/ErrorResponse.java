/*
 * Result object holding a JSON error value as given to its constructor.
 */
package app.result;

import app.listener.BaseResult;

import com.google.gson.JsonElement;

public final class ErrorResponse extends BaseResult {
    public final JsonElement error;

    public ErrorResponse(JsonElement error) {
        this.error = error;
    }
}
