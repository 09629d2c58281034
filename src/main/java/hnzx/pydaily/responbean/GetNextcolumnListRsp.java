/*
 * Describes one column and is also an ORMLite table row; it is Serializable, so a column can be
 * passed on whole.
 */
package hnzx.pydaily.responbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * Reply of GetNextcolumnList: one column.
 */
@DatabaseTable
public class GetNextcolumnListRsp implements Serializable {
    @DatabaseField
    public String mobilecolumnname;
    /**
     * mobilecolumnid is the table id, so two columns with the same mobilecolumnid map to one row.
     */
    @DatabaseField(id = true)
    public int mobilecolumnid;
    @DatabaseField
    public int isdefault;
    @DatabaseField
    public String mobilecolumnimage;
    @DatabaseField
    public int isoutlink;
    @DatabaseField
    public String outlink;
    @DatabaseField
    public int isshowhead;
}
