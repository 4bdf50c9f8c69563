// javabuilder stand-in (see README): a failure of the runtime or of the M-function it runs.
package com.mathworks.toolbox.javabuilder;

public class MWException extends Exception
{
  public MWException(final String message)
  {
    super(message);
  }
}
