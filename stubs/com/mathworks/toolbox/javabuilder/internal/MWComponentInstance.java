// javabuilder stand-in (see README): a component instance backed by one MWMCR.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

public abstract class MWComponentInstance<T> implements Disposable
{
  protected final MWMCR fMCR;

  protected MWComponentInstance(final MWMCR mcr)
  {
    fMCR = mcr;
  }

  public void dispose()
  {
    fMCR.dispose();
  }
}
