package com.zaltatix.haodian.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table of AskTelDao. Nothing in the app stores a value in it beyond the generated id.
 */
@DatabaseTable(tableName = "tb_ask_tel")
public class AskTelORM {

    @DatabaseField(generatedId = true)
    private Integer id;

    /**
     * For ORMLite, which builds rows read back from the table.
     */
    public AskTelORM() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
