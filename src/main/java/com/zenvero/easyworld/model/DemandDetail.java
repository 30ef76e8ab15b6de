/*
 * Pairs one Demand with its list of Evaluate entries, following the detailOrder and orderComList
 * keys in the sample.
 */
package com.zenvero.easyworld.model;

import java.util.ArrayList;
import java.util.List;

public class DemandDetail {
    /**
     * orderComList : [{"orderInfoId":1,"createTime":"2018-07-24 17:31:14","remark":"评论内容","lable":"中","make":1}]
     * detailOrder : {"createTime":"2018-07-23 11:57:52","endTime":"2017-09-14 00:00:00","longitude":"112.90653","startTime":"2017-09-14 00:00:00","orserStatus":1,"placeResidence":"上海市上海枫林国际商贸城","problemDescription":"前女友！我想死你了啊！","fileUrl":[{"fileUrl":""}],"questionLabel1":"问题标签1","questionLabel2":"问题标签2","questionLabel3":"问题标签3","questionLabel4":"问题标签4","rewards":500,"commentCount":0,"viewCount":0,"latitude":"28.187456"}
     */

    private Demand detailOrder;
    private List<Evaluate> orderComList;

    /**
     * May return null when detailOrder is missing; unlike getOrderComList there is no fallback.
     */
    public Demand getDetailOrder() {
        return detailOrder;
    }

    /**
     * A null list becomes a new empty list that is not stored back.
     */
    public List<Evaluate> getOrderComList() {
        return orderComList == null ? new ArrayList<Evaluate>() : orderComList;
    }
}
