/*
 * Gives subclasses a serializable int id that LiteOrm stores in column _id and assigns by auto
 * increment.
 */
package com.jalroro.www.handsetmonitor.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @Column("_id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
}
