/*
 * Marker type for view callbacks that declares no methods of its own.
 */
package viper;

public interface ViewCallbacks {

}
