/*
 * Marker type for routers that declares no methods of its own.
 */
package viper;

public interface Router {

}
