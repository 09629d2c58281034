/*
 * Also an ORMLite table whose table and column names come from the class and field names, so
 * renaming either changes the stored schema.
 */
package hnzx.pydaily.responbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Reply of GetAtlasDetial: one picture of an atlas.
 */
@DatabaseTable
public class GetAtlasDetialRsp {
    /**
     * Primary key: only one row per id.
     */
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String imagesUrl;
    @DatabaseField
    public String title;
    @DatabaseField
    public String explain;
    @DatabaseField
    public String url;
    @DatabaseField
    public int newsid;
    @DatabaseField
    public int iscollection;
    @DatabaseField
    public String plnum;
    @DatabaseField
    public String UpdateTime;
}
