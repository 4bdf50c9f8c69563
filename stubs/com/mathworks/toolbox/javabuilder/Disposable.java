// javabuilder stand-in (see README): something that holds resources until it is disposed.
package com.mathworks.toolbox.javabuilder;

public interface Disposable
{
  void dispose();
}
