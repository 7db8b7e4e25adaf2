// Stand-in for com.google.firebase.database.PropertyName from Firebase Realtime Database
// (com.google.firebase:firebase-database, not served by Maven Central). Names the database key that
// a model field, getter or setter maps to; read by the stand-in's object mapper.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface PropertyName {
    String value();
}
