// javabuilder stand-in (see README): a CTF source that is a folder holding the M files.
package com.mathworks.toolbox.javabuilder;

public class MWCtfDirectorySource
{
  public final String path;

  public MWCtfDirectorySource(final String path)
  {
    this.path = path;
  }
}
