// Replacement for LiteOrm (com.litesuits.orm), written from the app's calls: the column is NOT NULL.
// (The app stores and reads back the fields it marks, e.g. BosData.value and measuretime, so it is a constraint, not an exclusion.)
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotNull {
}
