/*
 * Maps the ORMLite table bookedMatch, whose only column is a string match ID used as the primary
 * key, so each ID appears in at most one row.
 */
package com.cyralin.eastsports.databasemodule.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bookedMatch")
public class BookedMatchBean implements Serializable {

    @DatabaseField(columnName = "matchID", id = true, dataType = DataType.STRING)
    private String matchID;

    /**
     * ORMLite needs this no-argument constructor to build a bean for each row it reads.
     */
    public BookedMatchBean() {
    }

    public String getMatchID() {
        return matchID;
    }

    public void setMatchID(String matchID) {
        this.matchID = matchID;
    }
}
