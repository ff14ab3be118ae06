/*
 * Empty common supertype for result objects such as ErrorResponse.
 */
package app.listener;

public abstract class BaseResult {

}
