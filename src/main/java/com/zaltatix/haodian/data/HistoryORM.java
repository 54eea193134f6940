package com.zaltatix.haodian.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One search of SearchAreaActivity: the city it was made in and the text searched.
 */
@DatabaseTable(tableName = "tb_history")
public class HistoryORM {

    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "city")
    private String city;
    @DatabaseField(columnName = "info")
    private String info;

    /**
     * For ORMLite, which builds rows read back from the table.
     */
    public HistoryORM() {
    }

    public HistoryORM(String city, String info) {
        this.city = city;
        this.info = info;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
