/*
 * Only String fields plus an int id, so an instance serializes as it is; discusscount is text, not
 * a number.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetInteractTopicDetail: one topic.
 */
public class GetInteractTopicDetailRsp implements Serializable {
    public String images;
    public String title;
    public String username;
    public String addtime;
    public String discusscount;
    public String details;
    public int id;
}
