/*
 * Stand-in for the host workspace program (not available): looks up a host service; here each
 * service is a stand-in class made on request.
 */
package com.ez.internal.utils;

public class ServiceUtils {

    public static <T> T getService(Class<T> serviceClass) {
        try {
            return serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no service " + serviceClass.getName(), e);
        }
    }
}
