package app.network.core;

/**
 * What a request's response is delivered as: the raw OkHttp response or a parsed JSON object.
 */
public enum ResponseType {
    OK_HTTP_RESPONSE,
    JSON_OBJECT
}
