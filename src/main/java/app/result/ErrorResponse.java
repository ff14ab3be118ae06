package app.result;

import app.listener.BaseResult;

import g.g.d.i_2;

/**
 * Result holding an error object; the error cannot be replaced after construction.
 */
public final class ErrorResponse extends BaseResult {
    public final i_2 error;

    public ErrorResponse(i_2 error) {
        this.error = error;
    }
}
