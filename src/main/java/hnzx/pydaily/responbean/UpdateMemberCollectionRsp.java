package hnzx.pydaily.responbean;

import hnzx.pydaily.requestbean.BeanUpdateMemberCollection;

/**
 * The request of UpdateMemberCollection (delete a collection) under the name its callers use.
 */
public class UpdateMemberCollectionRsp extends BeanUpdateMemberCollection {
}
