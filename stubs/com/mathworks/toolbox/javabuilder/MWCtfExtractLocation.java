// javabuilder stand-in (see README): the folder that a class-loader source's M files are copied into.
package com.mathworks.toolbox.javabuilder;

public class MWCtfExtractLocation
{
  /** A new temporary folder. */
  public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

  public final String path;

  public MWCtfExtractLocation(final String path)
  {
    this.path = path;
  }
}
