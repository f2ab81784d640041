/*
 * Null-argument check that throws IllegalArgumentException naming the offending parameter.
 */
package viper;

final class Preconditions {

    static <T> void checkNotNull(T reference, String name) {
        if (reference == null) {
            throw new IllegalArgumentException(name + " can not be null");
        }
    }
}
