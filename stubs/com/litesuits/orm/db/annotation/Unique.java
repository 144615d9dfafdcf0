// Replacement for LiteOrm (com.litesuits.orm), written from the app's calls: the column is UNIQUE
// (used on measuretime, by which the app keeps one record per measurement).
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Unique {
}
