// javabuilder stand-in (see README): an M-function's name and arity.
package com.mathworks.toolbox.javabuilder.internal;

public class MWFunctionSignature
{
  public final String name;

  public MWFunctionSignature(final int maxOutputs, final boolean hasVarargout, final String name,
                             final int maxInputs, final boolean hasVarargin)
  {
    this.name = name;
  }
}
