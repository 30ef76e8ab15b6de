/*
 * Serializable holder of three integer status flags with plain getters and setters; the sample
 * shows values 0 and 1, and a field left unset stays 0.
 */
package com.zenvero.easyworld.model;

import java.io.Serializable;

public class CertState implements Serializable {

    /**
     * userLableStatus : 1
     * idCardStatus : 1
     * greatUserStatus : 0
     */

    private int userLableStatus;
    private int idCardStatus;
    private int greatUserStatus;

    public int getUserLableStatus() {
        return userLableStatus;
    }

    public void setUserLableStatus(int userLableStatus) {
        this.userLableStatus = userLableStatus;
    }

    public int getIdCardStatus() {
        return idCardStatus;
    }

    public void setIdCardStatus(int idCardStatus) {
        this.idCardStatus = idCardStatus;
    }

    public int getGreatUserStatus() {
        return greatUserStatus;
    }

    public void setGreatUserStatus(int greatUserStatus) {
        this.greatUserStatus = greatUserStatus;
    }
}
