/*
 * Stand-in for the EasyPermissions library (not served by a registry in a support-library form):
 * marks a method that EasyPermissions.onRequestPermissionsResult invokes once every permission of
 * the request with the given code has been granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

    /** The request code whose full grant triggers the annotated method. */
    int value();
}
