/*
 * Like GetInteractTopicDetailRsp, without the author, time and discussion count fields.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetInteractTopiclist: one topic.
 */
public class GetInteractTopiclistRsp implements Serializable {
    public String images;
    public String title;
    public String details;
    public int id;
}
