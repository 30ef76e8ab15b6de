/*
 * Update information: status, download path, description, version number, name and an isUpdate
 * flag.
 */
package com.zenvero.easyworld.model;

public class Update {
    /**
     * status : 1
     * versionPath : /app/update20180806092629.apk
     * described : 更新记录：BugFix
     * versionNumber : 2
     * name : 新版本
     * isUpdate : 1
     */

    private int status;
    private String versionPath;
    private String described;
    private int versionNumber;
    private String name;
    private int isUpdate;

    /**
     * String getters turn null into an empty string so text can be shown directly; int fields stay
     * 0 when the value is absent.
     */
    public String getDescribed() {
        return described == null ? "" : described;
    }

    public int getStatus() {
        return status;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getVersionPath() {
        return versionPath == null ? "" : versionPath;
    }
}
