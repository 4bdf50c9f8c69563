// javabuilder stand-in (see README): a CTF source whose M files, <function>.m, lie beside the given class.
package com.mathworks.toolbox.javabuilder;

public class MWCtfClassLoaderSource
{
  public final Class<?> sourceClass;

  public MWCtfClassLoaderSource(final Class<?> sourceClass)
  {
    this.sourceClass = sourceClass;
  }
}
