// javabuilder stand-in (see README): the CTF source and extract location.
package com.mathworks.toolbox.javabuilder;

public class MWComponentOptions
{
  private MWCtfExtractLocation extractLocation;
  private Object ctfSource;

  /**
   * @param options an MWCtfExtractLocation and a CTF source, in any order
   */
  public MWComponentOptions(final Object... options)
  {
    for (final Object option : options) {
      if (option instanceof MWCtfExtractLocation) {
        extractLocation = (MWCtfExtractLocation) option;
      } else {
        ctfSource = option;
      }
    }
  }

  public MWComponentOptions(final MWComponentOptions options)
  {
    this(options.extractLocation, options.ctfSource);
  }

  public MWCtfExtractLocation getExtractLocation()
  {
    return extractLocation;
  }

  public Object getCtfSource()
  {
    return ctfSource;
  }

  public void setCtfSource(final Object ctfSource)
  {
    this.ctfSource = ctfSource;
  }
}
