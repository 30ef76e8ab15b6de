/*
 * Holds a master's detail page in four parts: the user's profile, the evaluations received, their
 * dynamics and their personal-space albums. The user part is Serializable so it can be passed
 * between screens, and its labels are UserLabel, also Serializable. The list getters at both
 * levels replace null with a new empty list, while getUser can return null.
 */
package com.zenvero.easyworld.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大神详情
 **/
public class PersonInfo {

    /**
     * user : {"id":"2","userName":"大神","imagePath":"http://server.example/images/2.jpg","personImage":"http://server.example/images/bg2.jpg","userSex":"0","integral":4.5,"placeResidence":"上海市","personalProfile":"个人简介","idCardStatus":1,"phoneStatus":1,"commentNum":3,"isCollectionInfo":"0","isUserLike":"0","labelNames":[{"lableName":"吉他","lableIntrod":"弹了十年吉他"}]}
     * evaluation : [{"userName":"小明","imagePath":"","commentContent":"评价内容","stars":"4","createTime":"2018-08-06 09:22:19"}]
     * userdymicList : [{"dyId":1,"userId":2,"content":"动态内容","createTime":"2018-08-06 09:22:19"}]
     * personalspace : [{"id":1,"name":"旅行","imagePath":"http://server.example/images/cover.jpg"}]
     */

    private UserBean user;
    private List<EvaluationBean> evaluation;
    private List<UserDymic> userdymicList;
    private List<PersonalspaceBean> personalspace;

    /**
     * Not defaulted, unlike the three list getters, so a response without a user gives null here.
     */
    public UserBean getUser() {
        return user;
    }

    /**
     * Returns a new empty list for null on each call, so changes to that result do not stick. A
     * non-null field is returned as the same list.
     */
    public List<EvaluationBean> getEvaluation() {
        return evaluation == null ? new ArrayList<EvaluationBean>() : evaluation;
    }

    public List<UserDymic> getUserdymicList() {
        return userdymicList == null ? new ArrayList<UserDymic>() : userdymicList;
    }

    public List<PersonalspaceBean> getPersonalspace() {
        return personalspace == null ? new ArrayList<PersonalspaceBean>() : personalspace;
    }

    /**
     * Passed to ForFlightDetailActivity as the "user" extra.
     */
    public static class UserBean implements Serializable {
        /**
         * The id is kept as text; an empty string from getId means the field was null.
         */
        private String id;
        private String userName;
        private String imagePath;
        private String personImage;
        private String userSex;
        /**
         * A float rating, 4.5 in the sample. getIntegral returns 0 when the field was never
         * filled, since float fields default to 0.
         */
        private float integral;
        private String placeResidence;
        private String personalProfile;
        /**
         * idCardStatus and phoneStatus are int flags, so an unfilled value reads as 0, not as an
         * empty string the way the string flags below do.
         */
        private int idCardStatus;
        private int phoneStatus;
        private int commentNum;
        /**
         * String flags, unlike the int statuses above, so compare them with "1" and "0". An
         * unfilled value reads as an empty string, which is neither.
         */
        private String isCollectionInfo;
        private String isUserLike;
        /**
         * For UserBean to serialize, both UserLabel and the list object held here must be
         * serializable; an ArrayList is.
         */
        private List<UserLabel> labelNames;

        public String getId() {
            return id == null ? "" : id;
        }

        public String getUserName() {
            return userName == null ? "" : userName;
        }

        public String getImagePath() {
            return imagePath == null ? "" : imagePath;
        }

        public String getPersonImage() {
            return personImage == null ? "" : personImage;
        }

        public String getUserSex() {
            return userSex == null ? "" : userSex;
        }

        public float getIntegral() {
            return integral;
        }

        public String getPlaceResidence() {
            return placeResidence == null ? "" : placeResidence;
        }

        public String getPersonalProfile() {
            return personalProfile == null ? "" : personalProfile;
        }

        public int getIdCardStatus() {
            return idCardStatus;
        }

        public int getPhoneStatus() {
            return phoneStatus;
        }

        public int getCommentNum() {
            return commentNum;
        }

        /**
         * "1" when the viewer has collected this user, "0" when not.
         */
        public String getIsCollectionInfo() {
            return isCollectionInfo == null ? "" : isCollectionInfo;
        }

        /**
         * "1" when the viewer has liked this user, "0" when not.
         */
        public String getIsUserLike() {
            return isUserLike == null ? "" : isUserLike;
        }

        public List<UserLabel> getLabelNames() {
            return labelNames == null ? new ArrayList<UserLabel>() : labelNames;
        }
    }

    /**
     * Has the same fields and null handling as MEvaluate but is a separate nested type, so values
     * must be copied field by field to convert between them.
     */
    public static class EvaluationBean {
        private String userName;
        private String imagePath;
        private String commentContent;
        private String stars;
        private String createTime;

        public String getUserName() {
            return userName == null ? "" : userName;
        }

        public String getImagePath() {
            return imagePath == null ? "" : imagePath;
        }

        public String getCommentContent() {
            return commentContent == null ? "" : commentContent;
        }

        public String getStars() {
            return stars == null ? "" : stars;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }
    }

    /**
     * One album of the user's personal space.
     */
    public static class PersonalspaceBean {
        /**
         * The album id is an int and reads as 0 when unfilled.
         */
        private int id;
        private String name;
        private String imagePath;

        public int getId() {
            return id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getImagePath() {
            return imagePath == null ? "" : imagePath;
        }
    }
}
