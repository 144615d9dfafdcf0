// Replacement for LiteOrm (com.litesuits.orm), written from the app's calls: the column name of a field.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** Column name; without this annotation the field name is the column name. */
    String value();
}
