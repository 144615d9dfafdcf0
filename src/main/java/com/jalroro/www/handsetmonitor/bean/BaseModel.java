package com.jalroro.www.handsetmonitor.bean;

import com.litesuits.orm.db.a.c;
import com.litesuits.orm.db.a.j;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class BaseModel implements Serializable {
    /**
     * Keep this value fixed. Changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    @c(a = "_id")
    @j(a = AssignType.AUTO_INCREMENT)
    public int id;
}
