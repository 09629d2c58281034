package hnzx.pydaily.responbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A shop search that the user made, kept in the local database.
 */
@DatabaseTable
public class SearchHistory {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String searchStr;
}
