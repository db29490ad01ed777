/*
 * Mutable holder for one source file named in an IR file; each field stays null until its setter
 * runs, and the name is never derived from the path here.
 */
package com.ez.graphs.flowchart.model;

/**
 * A source file named in a program's IR file: its id, its path as given and its name (the part
 * after the last backslash).
 */
public class ParsFile {

  private String id;
  private String name;
  private String path;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }
}
