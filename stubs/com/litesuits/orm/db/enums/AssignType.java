// Replacement for LiteOrm (com.litesuits.orm), written from the app's calls: how a primary key gets its value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The database numbers new rows itself. */
    AUTO_INCREMENT
}
