package de.zenlara.meinjena;

// Written by the data-binding compiler in a Gradle build; the layouts declare no variables.
public class BR {
  public static final int _all = 0;
}
