// Replacement for LiteOrm (com.litesuits.orm, shrunk name kept), written from the app's calls: the column name of a field.
package com.litesuits.orm.db.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c {
    /** Column name; without this annotation the field name is the column name. */
    String a();
}
