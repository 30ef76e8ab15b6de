/*
 * Three outcomes a runtime permission check can report: granted, denied, not found.
 */
package com.zenvero.easyworld.runtimepermissions;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND
}
